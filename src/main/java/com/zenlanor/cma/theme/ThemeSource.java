package com.zenlanor.cma.theme;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** A theme and what it carries. The plain ThemeSource is the launcher's built-in look, which carries nothing. */
public class ThemeSource {
    /** Where the theme's files lie; null for the built-in theme. */
    public File folder;
    public String liveWallpaper;
    int defaultScreen = -1;

    public int getDefaultScreen() {
        return defaultScreen;
    }

    void load(Context context) throws IOException {
    }
}
