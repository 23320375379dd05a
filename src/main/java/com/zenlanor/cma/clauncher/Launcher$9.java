package com.zenlanor.cma.clauncher;

final class Launcher$9 implements Runnable {
    final Launcher launcher;

    Launcher$9(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The null check lets this run before the quick panel exists; close comes before release.
        if (launcher.quickPanel != null) {
            launcher.quickPanel.close();
            launcher.quickPanel.release();
        }
    }
}
