/*
 * Static helpers that read the screen's size and density and start activities, logging instead of
 * throwing when no activity matches the intent.
 */
package com.zenlanor.elegant.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(int dp) {
        // Scales by the system density and rounds to the nearest pixel; at density 2.0, 20 dp
        // gives 40 px, and at 1.5, 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Starts the activity; a missing target is logged instead of crashing the caller. */
    public static void startActivitySafely(Context context, Intent intent) {
        // A context that is not an Activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK there. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DisplayUtils", "no activity for " + intent);
        }
    }
}
