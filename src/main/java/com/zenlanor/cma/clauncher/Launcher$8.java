package com.zenlanor.cma.clauncher;

final class Launcher$8 extends Thread {
    final Launcher launcher;
    final LoadResults results;

    Launcher$8(Launcher launcher, String paramString, LoadResults results) {
        super(paramString);
        this.launcher = launcher;
        this.results = results;
    }

    @Override
    public void run() {
        // Loads the workspace into the caller's results on this named thread.
        launcher.loadWorkspaceInternal(results);
    }
}
