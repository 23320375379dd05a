package com.android.volley.custom;

import android.content.Context;
import android.widget.ImageView;

/** The image view that the app's pooled image views build on. */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }
}
