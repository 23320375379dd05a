package com.zenlanor.cma.wave;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.elegant.util.DisplayUtils;

public final class WaveEffect {
    private WaveEffect() {
    }

    /**
     * Sends a wave over the home screen's icons: each lifts a little and settles, one after another.
     * While the workspace shows no icons yet, the wave waits for a layout that has them.
     */
    public static void start(final Activity activity) {
        final ViewGroup workspace = (ViewGroup) activity.findViewById(R.id.workspace);
        if (workspace.getChildCount() == 0) {
            workspace.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                    if (workspace.getChildCount() == 0) return;
                    workspace.removeOnLayoutChangeListener(this);
                    // Posted: the same pass's global layout (a change of columns) may still replace the icons.
                    workspace.post(new Runnable() {
                        @Override
                        public void run() {
                            start(activity);
                        }
                    });
                }
            });
        }
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View icon = workspace.getChildAt(i);
            icon.setTranslationY(-DisplayUtils.dp2px(8));
            icon.animate().translationY(0).setStartDelay(40L * i).setDuration(300);
        }
    }
}
