package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class IconUtils {
    private IconUtils() {
    }

    /** Draws the drawable into a square icon bitmap, scale times the system's icon size. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context, int scale) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * scale;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
