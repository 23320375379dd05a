/*
 * Keeps one shared instance that returns the launcher model's app list sorted newest install
 * first. Each call rebuilds the sorted list from the model's allApps data, so the result reflects
 * the model at that moment. The returned list is the same object kept in sortedApps until the next
 * call replaces it.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class InstalledAppsSorter {
    private static final InstalledAppsSorter instance = new InstalledAppsSorter();

    private ArrayList<AppInfo> sortedApps;

    private HashMap<Object, CharSequence> labels = new HashMap();

    private InstalledAppsSorter() {
    }

    public static InstalledAppsSorter getInstance() {
        return instance;
    }

    /**
     * 获得安装应用程序，并按安装的时间排序
     */
    public final ArrayList<AppInfo> getSortedApps(LauncherApplication application) {
        ArrayList<AppInfo> apps = application.model.allApps.data;

        // The list is copied so that sorting does not reorder the model's own list.
        this.sortedApps = new ArrayList();
        this.sortedApps.addAll(apps);
        // Larger install times sort first. An app installed at time 500 comes before one installed
        // at 200. Equal times return 0, and because Collections.sort is stable those apps keep
        // their model order.
        Collections.sort(this.sortedApps, new Comparator() {
            public final int compare(Object appLeft, Object appRight) {
                AppInfo app1 = (AppInfo) appLeft;
                AppInfo app2 = (AppInfo) appRight;
                if (app1.getInstallTime() > app2.getInstallTime())
                    return -1;
                if (app1.getInstallTime() < app2.getInstallTime())
                    return 1;
                return 0;
            }
        });
        return this.sortedApps;
    }
}
