package com.zenlanor.cma.theme;

import com.zenlanor.cma.clauncher.IconCache;

/** What an apply works on. */
public class ThemeParams {
    public IconCache iconCache;
    public ThemeSource currentTheme;
}
