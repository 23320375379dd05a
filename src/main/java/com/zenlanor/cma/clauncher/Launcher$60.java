package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.LauncherAnimator;
import com.zenlanor.cma.LauncherAnimatorListener;

/**
 * Listener for the overlay-hide animation; it reverses Launcher$59 by showing content at start and
 * hiding the overlay at end.
 */
final class Launcher$60 implements LauncherAnimatorListener {
    final Launcher launcher;

    Launcher$60(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationRepeat(LauncherAnimator animator) {

    }

    @Override
    public void onAnimationStart(LauncherAnimator animator) {

        // Content is made visible before the animation so it is seen while the animation runs.
        if (launcher.hideContentOnly) {
            launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
        } else {
            launcher.contentView.setVisibility(View.VISIBLE);
        }

        launcher.isAnimating = true;
    }

    @Override
    public void onAnimationCancel(LauncherAnimator animator) {

    }

    @Override
    public void onAnimationEnd(LauncherAnimator animator) {
        launcher.overlayView.setVisibility(View.GONE);

        launcher.isAnimating = false;

        // If the content layer's sa value was changed, it is reset to 1.0 and the content is shown
        // again.
        if (launcher.contentLayer.getSa() != 1.0f) {
            launcher.contentLayer.setSa(1.0f);
            launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
        }

        // restoreContent runs only in full-content mode, matching the GONE used when hiding.
        if (!launcher.hideContentOnly) {
            launcher.restoreContent();
        }

        Launcher.onOverlayHidden();
    }

}
