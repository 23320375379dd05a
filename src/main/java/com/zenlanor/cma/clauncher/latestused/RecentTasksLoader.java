/*
 * Fetches recent tasks from the activity manager and keeps only those that resolve to a labelled
 * activity outside one hard-coded package. The static getRecentApps does all the work. The
 * singleton instance holds no state.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecentTasksLoader {
    private static RecentTasksLoader instance = new RecentTasksLoader();

    private RecentTasksLoader() {
    }

    public static RecentTasksLoader getInstance() {
        return instance;
    }

    protected static ArrayList<ActivityManager.RecentTaskInfo> getRecentApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        ArrayList<ActivityManager.RecentTaskInfo> tasks = null;
        try {
            // Asks for at most 17 recent tasks, with the given flag value passed through
            // unchanged.
            Iterator<ActivityManager.RecentTaskInfo> it = am.getRecentTasks(17, 8388608).iterator();
            tasks = new ArrayList();
            while (it.hasNext()) {
                ActivityManager.RecentTaskInfo taskInfo = it.next();
                ResolveInfo resolveActivity = packageManager.resolveActivity(taskInfo.baseIntent, 0);
                // A task is kept only if its base intent resolves, the resolved activity has a
                // label, and its package is not the excluded one; every other task is dropped.
                if (!(resolveActivity == null || resolveActivity.loadLabel(packageManager) == null || "com.mi.launcher.mix.launcher.free".equals(resolveActivity.activityInfo.applicationInfo.packageName))) {
                    tasks.add(taskInfo);
                }
            }
        } catch (SecurityException e) {
            // If getRecentTasks itself throws, tasks is still null, so callers receive null rather
            // than an empty list.
            e.printStackTrace();
        }
        return tasks;
    }
}
