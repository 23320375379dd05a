/*
 * Keeps process-wide state for the launcher: onCreate stores the application in a static field and
 * builds the shared icon cache, so getInstance, prefs and iconCache are usable only once onCreate
 * has run. Model owns a single AllApps list, which load refills by asking the package manager for
 * every launcher activity and pairing each with its label, cached icon and install time.
 */
package com.zenlanor.cma.clauncher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class LauncherApplication extends Application {
    /**
     * Set only in onCreate; getInstance returns null until then.
     */
    private static LauncherApplication instance;
    public final Model model = new Model();
    public IconCache iconCache;

    public static LauncherApplication getInstance() {
        return instance;
    }

    /** The settings of every part of the app, kept across restarts. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        iconCache = new IconCache(this);
    }

    public static final class Model {
        public final AllApps allApps = new AllApps();
    }

    /** The launchable apps, as the last load found them. */
    public static final class AllApps {
        public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();

        /** Replaces data with every launchable app (title, component, icon, install time) and returns a copy. */
        public synchronized ArrayList<AppInfo> load(Context context, IconCache iconCache) {
            PackageManager pm = context.getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
            // Each resolved launcher activity gives one entry, so a package with two launcher
            // activities yields two apps that share one install time.
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                // Stays 0 when the package lookup fails.
                long installTime = 0;
                try {
                    installTime = pm.getPackageInfo(component.getPackageName(), 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    // removed meanwhile: kept with no install time
                }
                apps.add(new AppInfo(info.loadLabel(pm).toString(), component, iconCache.cacheIcon(component), installTime));
            }
            // The list is swapped only after every entry is built, and the method is synchronized,
            // so two loads never interleave their clear and addAll.
            data.clear();
            data.addAll(apps);
            // The local list is returned, not data, so a caller's changes to it leave data as
            // loaded.
            return apps;
        }
    }
}
