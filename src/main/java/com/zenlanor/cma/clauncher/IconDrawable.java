package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** An app icon as a drawable. */
public class IconDrawable extends BitmapDrawable {
    public IconDrawable(Bitmap icon) {
        super(LauncherApplication.getInstance().getResources(), icon);
    }
}
