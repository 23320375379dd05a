package com.zenlanor.cma.clauncher;

final class Launcher$62 implements Runnable {
    final Launcher launcher;

    Launcher$62(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        LauncherSetup.prepare(launcher);

        // Invalidation and the wave effect are queued on the handler, and background setup
        // continues immediately.
        launcher.handler.post(new Launcher$62$1(this));
        BackgroundSetup.start(launcher);
        BackgroundSetup.startForApplication(LauncherApplication.getInstance());
    }

}
