package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/** What one workspace load found. */
final class LoadResults {
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
}
