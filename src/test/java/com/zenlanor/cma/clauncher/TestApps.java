package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.InetSocketAddress;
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

    /** An HTTP server on 127.0.0.1 answering every path with the handler. */
    public static HttpServer serve(HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", handler);
            server.start();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many broadcasts of the action were sent. */
    public static int broadcasts(String action) {
        int count = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) count++;
        }
        return count;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background threads post to it), for at most ten seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.call()) throw new AssertionError("background work did not finish");
    }
}
