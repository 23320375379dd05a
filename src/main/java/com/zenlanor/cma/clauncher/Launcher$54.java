package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.theme.ThemeManager;

final class Launcher$54 implements Runnable {
    final Launcher launcher;

    Launcher$54(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        boolean clearSetting = AppSettings.getInstance()
                .shouldClearSettings();
        if (clearSetting) {
            ThemeManager.getInstance();
            // The workspace default is reset only when the current theme's default screen is -1.
            if (ThemeManager.getCurrentTheme().getDefaultScreen() == -1) {
                launcher.resetDefaultWorkspace();
            }
            // Clearing the flag makes the reset happen once; onSettingsCleared still runs because
            // clearSetting was read earlier.
            AppSettings.getInstance().setClearSettings(false);
        }

        if (clearSetting) {
            Launcher.onSettingsCleared();
        }
    }
}
