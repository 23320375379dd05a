package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MarketUtils {
    private MarketUtils() {
    }

    /** Opens this app's page in the app store, with the (encoded) referrer. */
    public static void openMarket(Context context, String referrer) {
        DisplayUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName() + "&referrer=" + referrer)));
    }
}
