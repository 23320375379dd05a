package com.zenlanor.cma.theme;

import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

import java.io.File;

/** Knows the theme in use, kept across restarts. */
public final class ThemeManager {
    /** Extras: tag, type, source, key (see IconUtils.loadIcons). */
    public static final String ACTION_APPLY_ICONS = "com.zenlanor.cma.action.APPLY_ICONS";
    /** Extras: theme_id, theme_file, and optionally wallpaper (the image's name in the theme) and refresh. */
    public static final String ACTION_APPLY_THEME = "com.zenlanor.cma.action.APPLY_THEME";
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The applied theme, or the built-in one. */
    public static ThemeSource getCurrentTheme() {
        SharedPreferences prefs = LauncherApplication.prefs();
        String id = prefs.getString("theme_id", null);
        ThemeSource theme = id == null ? new ThemeSource() : new PackageThemeSource(id, prefs.getString("theme_file", null));
        String folder = prefs.getString("theme_folder", null);
        theme.folder = folder == null ? null : new File(folder);
        theme.defaultScreen = prefs.getInt("theme_default_screen", -1);
        return theme;
    }

    void setCurrentTheme(ThemeSource theme) {
        SharedPreferences.Editor editor = LauncherApplication.prefs().edit().putInt("theme_default_screen", theme.defaultScreen);
        if (theme instanceof PackageThemeSource) {
            PackageThemeSource source = (PackageThemeSource) theme;
            editor.putString("theme_id", source.getThemeId()).putString("theme_file", source.file)
                    .putString("theme_folder", source.folder.getPath());
        } else {
            editor.remove("theme_id").remove("theme_file").remove("theme_folder");
        }
        editor.apply();
    }
}
