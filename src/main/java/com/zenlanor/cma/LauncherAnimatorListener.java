package com.zenlanor.cma;

public interface LauncherAnimatorListener {
    void onAnimationStart(LauncherAnimator animator);

    void onAnimationEnd(LauncherAnimator animator);

    void onAnimationCancel(LauncherAnimator animator);

    void onAnimationRepeat(LauncherAnimator animator);
}
