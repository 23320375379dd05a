package com.zenlanor.cma.clauncher;

final class Launcher$55 implements Runnable {
    final Launcher launcher;

    Launcher$55(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            // Any exception from the widget update is swallowed, so this runnable never throws.
            launcher.updateWidgets();
        } catch (Exception ex) {
            // failures while updating widgets are ignored
        }
    }

}
