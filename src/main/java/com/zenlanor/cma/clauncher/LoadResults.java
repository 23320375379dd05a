package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/** What one workspace load found. */
final class LoadResults {
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /** Widget ids the host holds that no provider is bound to: placed nowhere. */
    ArrayList<Integer> unusedWidgetIds = new ArrayList<Integer>();
}
