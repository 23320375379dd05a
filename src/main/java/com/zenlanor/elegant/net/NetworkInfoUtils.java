/*
 * Reads the active network from ConnectivityManager and names its type as a short string.
 */
package com.zenlanor.elegant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkInfoUtils {
    private NetworkInfoUtils() {
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetworkMode(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // getActiveNetworkInfo returns null when no network is active, which maps to "none".
        if (info == null) return "none";
        // Types other than Wi-Fi and mobile, such as Ethernet, give "other".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
