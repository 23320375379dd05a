package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

final class BackgroundSetup {
    private BackgroundSetup() {
    }

    /** Reads the system wallpaper off the UI thread and shows it behind the home screen. */
    static void start(final Launcher launcher) {
        final Drawable wallpaper = WallpaperManager.getInstance(launcher).peekDrawable();
        if (wallpaper != null) {
            launcher.handler.post(new Runnable() {
                public void run() {
                    launcher.backgroundView.setImageDrawable(wallpaper);
                }
            });
        }
    }

    /** Fills the application's app list and icon cache, for the screens that read them (recent apps read icons from the cache only). */
    static void startForApplication(LauncherApplication application) {
        application.model.allApps.load(application, application.iconCache);
    }
}
