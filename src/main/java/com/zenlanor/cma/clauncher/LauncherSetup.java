package com.zenlanor.cma.clauncher;

import java.io.File;

final class LauncherSetup {
    private LauncherSetup() {
    }

    /** Creates the folders the launcher keeps its themes and icon sets in. */
    static void prepare(Launcher launcher) {
        new File(launcher.getFilesDir(), "themes").mkdirs();
        new File(launcher.getFilesDir(), "icons").mkdirs();
    }
}
