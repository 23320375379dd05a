package com.animation.view;

import android.view.View;

/** Sets a view's transform properties. */
public final class ViewPropertyHelper {
    private ViewPropertyHelper() {
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
