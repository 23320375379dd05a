package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.elegant.stats.EventReporter;

final class Launcher$52 implements Runnable {
    final Launcher launcher;

    Launcher$52(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Removes both theme-apply dialogs, ids 3 and 5, since either task may have shown one.
        launcher.removeDialog(3);
        launcher.removeDialog(5);
        String s = launcher.pendingPackageName;

        EventReporter.report();

        // A required restart happens before finishThemeApply.
        if (AppSettings.getInstance().isRestartNeeded()) {
            launcher.restartLauncher();
        }
        launcher.finishThemeApply();
    }
}
