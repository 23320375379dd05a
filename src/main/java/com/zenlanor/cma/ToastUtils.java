/*
 * Shows a toast from a string resource at once, passing the duration straight to Toast.makeText.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
