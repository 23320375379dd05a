package com.zenlanor.cma;

import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

/** The launcher's settings, kept across restarts. */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.prefs();
    }

    public void setUseLiveWallpaper(boolean use) {
        prefs().edit().putBoolean("use_live_wallpaper", use).apply();
    }

    public void setLiveWallpaper(String component) {
        prefs().edit().putString("live_wallpaper", component).apply();
    }

    /** Set when an applied theme asks for the launcher to start again. */
    public boolean isRestartNeeded() {
        return prefs().getBoolean("restart_needed", false);
    }

    public void setRestartNeeded(boolean needed) {
        prefs().edit().putBoolean("restart_needed", needed).apply();
    }

    /** Set when the launcher's settings are to be cleared at its next resume. */
    public boolean shouldClearSettings() {
        return prefs().getBoolean("clear_settings", false);
    }

    public void setClearSettings(boolean clear) {
        prefs().edit().putBoolean("clear_settings", clear).apply();
    }

    /** Stores the app's version; true when another version was stored before. */
    public boolean updateVersion(int version) {
        int last = prefs().getInt("last_version", -1);
        prefs().edit().putInt("last_version", version).apply();
        return last != -1 && last != version;
    }
}
