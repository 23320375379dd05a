package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.zenlanor.cma.reload.FullReload;

import java.util.HashMap;

/** App icons by component, loaded once and rebuilt when marked stale. */
public class IconCache {
    public static final class Entry {
        public Bitmap icon;
        public boolean stale;
    }

    public final HashMap<ComponentName, Entry> cache = new HashMap<ComponentName, Entry>();
    private final Context context;

    IconCache(Context context) {
        this.context = context;
    }

    /** The cached icon of the intent's component; null when the launcher has not cached it. */
    public Bitmap getIcon(Intent intent) {
        synchronized (cache) {
            Entry entry = cache.get(intent.getComponent());
            return entry == null ? null : entry.icon;
        }
    }

    /** Loads the component's icon into the cache unless a fresh one is there. */
    Bitmap cacheIcon(ComponentName component) {
        synchronized (cache) {
            Entry entry = cache.get(component);
            if (entry == null || entry.stale) {
                entry = new Entry();
                entry.icon = load(component);
                cache.put(component, entry);
            }
            return entry.icon;
        }
    }

    /** Rebuilds every stale entry now. */
    public void refresh(FullReload reload) {
        synchronized (cache) {
            for (ComponentName component : cache.keySet()) {
                cacheIcon(component); // replaces values only: the key set stays as it is
            }
        }
    }

    private Bitmap load(ComponentName component) {
        Bitmap setIcon = IconUtils.loadSetIcon(context, component);
        if (setIcon != null) return setIcon;
        try {
            return IconUtils.createIconBitmap(context.getPackageManager().getActivityIcon(component), context, 1);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
