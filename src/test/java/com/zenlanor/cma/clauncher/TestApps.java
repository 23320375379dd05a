package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

/** The host's part in tests and the start main: installed apps, and waiting for background work. */
public final class TestApps {
    private TestApps() {
    }

    /** Installs an app whose one activity, pkg.Main, is launchable when launchable is set. */
    public static ComponentName install(String pkg, String label, long installTime, boolean launchable) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        if (launchable) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
        return component;
    }

    /** Runs the main looper until done holds (background threads post to it), for at most ten seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.call()) throw new AssertionError("background work did not finish");
    }
}
