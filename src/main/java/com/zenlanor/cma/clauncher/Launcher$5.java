package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class Launcher$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;

    Launcher$5(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so the callback runs only once, since global layout fires on every layout
        // pass.
        launcher.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        launcher.onLayoutReady();
    }
}
