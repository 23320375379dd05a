/*
 * Shows the installed apps in a four-column grid in the order InstalledAppsSorter gives. When the
 * shared app model is still empty it loads it first, then stores the sorted list in installedApps
 * before the adapter is built from this activity.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.ArrayList;

/** The apps, newest install first. */
public class LatestInstalledActivity extends Activity {
    ArrayList<AppInfo> installedApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplication application = (LauncherApplication) getApplication();
        if (application.model.allApps.data.isEmpty()) {
            application.model.allApps.load(this, application.iconCache); // opened before the launcher loaded
        }
        // Set before the adapter below is constructed with this activity.
        installedApps = InstalledAppsSorter.getInstance().getSortedApps(application);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new InstalledAppsAdapter(this));
        setContentView(grid);
    }
}
