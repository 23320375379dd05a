package com.zenlanor.cma.wave;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.elegant.util.DisplayUtils;

public final class WaveEffect {
    private WaveEffect() {
    }

    /** Sends a wave over the home screen's icons: each lifts a little and settles, one after another. */
    public static void start(Activity activity) {
        ViewGroup workspace = (ViewGroup) activity.findViewById(R.id.workspace);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View icon = workspace.getChildAt(i);
            icon.setTranslationY(-DisplayUtils.dp2px(8));
            icon.animate().translationY(0).setStartDelay(40L * i).setDuration(300);
        }
    }
}
