package com.zenlanor.cma;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/** Animates one float property of a target and reports to LauncherAnimatorListeners. */
public class LauncherAnimator {
    private final ObjectAnimator animator;

    public LauncherAnimator(Object target, String property, float... values) {
        animator = ObjectAnimator.ofFloat(target, property, values);
    }

    public void addListener(final LauncherAnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator a) { listener.onAnimationStart(LauncherAnimator.this); }
            public void onAnimationEnd(Animator a) { listener.onAnimationEnd(LauncherAnimator.this); }
            public void onAnimationCancel(Animator a) { listener.onAnimationCancel(LauncherAnimator.this); }
            public void onAnimationRepeat(Animator a) { listener.onAnimationRepeat(LauncherAnimator.this); }
        });
    }

    public void start() {
        animator.start();
    }
}
