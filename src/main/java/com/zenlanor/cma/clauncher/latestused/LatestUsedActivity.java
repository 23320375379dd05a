/*
 * Shows recent tasks in a four-column grid. onCreate takes the shared icon cache from the
 * application and asks RecentTasksLoader for the recent tasks. It then builds the grid's adapter
 * from this activity, so both fields are set before the adapter exists.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconCache;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashMap;

/** The recently used apps. */
public class LatestUsedActivity extends Activity {
    ArrayList<ActivityManager.RecentTaskInfo> recentTasks;
    HashMap<ComponentName, AppInfo> appsByComponent;
    Intent launchIntent;
    IconCache iconCache;
    Bitmap defaultIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconCache = ((LauncherApplication) getApplication()).iconCache;
        recentTasks = RecentTasksLoader.getRecentApps(this);
        // A null result becomes an empty list, so recentTasks is never null after this point.
        if (recentTasks == null) {
            recentTasks = new ArrayList<ActivityManager.RecentTaskInfo>(); // not allowed to read them
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new RecentAppsAdapter(this));
        setContentView(grid);
    }
}
