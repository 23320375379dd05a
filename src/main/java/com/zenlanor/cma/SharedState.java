package com.zenlanor.cma;

import android.content.Intent;

import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.HashMap;

/** Values the app's parts share while it runs; a change is announced by broadcast. */
public final class SharedState {
    public static final String ACTION_CHANGED = "com.zenlanor.cma.action.STATE_CHANGED";
    private static final SharedState INSTANCE = new SharedState();
    private static final HashMap<String, Object> values = new HashMap<String, Object>();

    public static SharedState getInstance() {
        return INSTANCE;
    }

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object get(String key) {
        return values.get(key);
    }

    /** Tells the app's receivers that the value under key changed (extra "key"). */
    public void notifyChanged(String key) {
        LauncherApplication application = LauncherApplication.getInstance();
        application.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(application.getPackageName()).putExtra("key", key));
    }
}
