/*
 * Builds content URIs for a provider whose authority depends on the host app's package name, which
 * is read once in the constructor. getContentUri joins that authority with a path chosen by a
 * numeric type code and can append row id 1.
 */
package com.zenlanor.elegant;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class ElegantProviderUris {
	public String packageName = null;
	public boolean isLiteLauncher = false;
	public ElegantProviderUris(Context context) {
		this.packageName = context.getPackageName();
		this.isLiteLauncher = TextUtils.equals(this.packageName, "com.cma.cyou.launcher.lite");
	}
	/**
	 * Three known package names each map to their own authority, and any other package gets the
	 * final fallback value.
	 */
	public final String getAuthority() {
    	return TextUtils.equals(packageName, "com.zenlanor.cma.clauncher") ? 
    			"com.zenlanor.providers.elegantprovider" 
    			: (TextUtils.equals(packageName, "com.cma.cyou.launcher.lite") 
    					? "com.zenlanor.providers.elegantprovider_lite" 
    					: (TextUtils.equals(packageName, "com.mi.launcher.mix.launcher.free") 
    							? "com.mi.launcher.mix.launcher.free.com.cyou.providers.elegantprovider_lite_new" : "")); 
    }
	public final Uri getContentUri(boolean needId, int type) {
		Uri result = null;
		String authority = getAuthority();
		switch (type) {
		case 564:
			// "wallaper" is the path the provider registers
			result = Uri.parse("content://" + authority + "/wallaper");
			break;
		case 291:
			result = Uri.parse("content://" + authority + "/theme");
			break;
		}
		// A type code other than 564 or 291 leaves result null, so null is returned and no id is
		// appended.
		if (needId && result != null) {
			result = ContentUris.withAppendedId(result, 1L);
		}
		return result;
	}
}
