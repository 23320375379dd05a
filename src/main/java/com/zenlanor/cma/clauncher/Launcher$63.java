package com.zenlanor.cma.clauncher;

/**
 * Named thread that deletes one widget id off the calling thread.
 */
final class Launcher$63 extends Thread {
    final Launcher launcher;
    final int widgetId;

    Launcher$63(Launcher launcher, String threadName, int paramInt) {
        super(threadName);
        this.launcher = launcher;
        this.widgetId = paramInt;
    }

    @Override
    public void run() {
        launcher.widgetHost.deleteCmaWidgetId(widgetId);
    }
}
