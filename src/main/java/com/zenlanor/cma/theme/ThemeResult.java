package com.zenlanor.cma.theme;

public class ThemeResult {
    public boolean success;
    /** The live wallpaper component the theme names, or null. */
    public String liveWallpaper;
}
