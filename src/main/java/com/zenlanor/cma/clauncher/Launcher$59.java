package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.LauncherAnimator;
import com.zenlanor.cma.LauncherAnimatorListener;

/**
 * Listener for the overlay-show animation: the overlay becomes visible at start, and content is
 * hidden at end.
 */
final class Launcher$59 implements LauncherAnimatorListener {
    final Launcher launcher;

    Launcher$59(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(LauncherAnimator animator) {
        // INVISIBLE keeps the content's layout space, while GONE on the whole content view drops
        // it.
        if (launcher.hideContentOnly) {
            launcher.contentLayer.getContent().setVisibility(View.INVISIBLE);
        } else {
            launcher.contentView.setVisibility(View.GONE);
        }
        launcher.isAnimating = false;
        // The workspace is notified only once the animation has ended.
        launcher.workspace.onOverlayOpened();
    }

    @Override
    public void onAnimationStart(LauncherAnimator animator) {

        launcher.overlayView.setVisibility(View.VISIBLE);
        launcher.isAnimating = true;
        Launcher.onOverlayShown();
    }

    @Override
    public void onAnimationCancel(LauncherAnimator animator) {

    }

    @Override
    public void onAnimationRepeat(LauncherAnimator animator) {
    }

}
