package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the home screen's content; sa is the content's scale and alpha together. */
public class ContentLayer extends FrameLayout {
    private float sa = 1f;

    public ContentLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View getContent() {
        return getChildAt(0);
    }

    float getSa() {
        return sa;
    }

    void setSa(float sa) {
        this.sa = sa;
        getContent().setScaleX(sa);
        getContent().setScaleY(sa);
        getContent().setAlpha(sa);
    }
}
