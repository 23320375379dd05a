package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import java.io.File;

public final class IconUtils {
    private IconUtils() {
    }

    /** Draws the drawable into a square icon bitmap, scale times the system's icon size. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context, int scale) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * scale;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Chooses the icon set, kept across restarts: the folder source holds one image per app, named
     * by its package, or by its activity class when key is "class", with type as the extension
     * (e.g. com.example.mail.png). Cached icons are rebuilt from it by IconCache.refresh.
     */
    public static void loadIcons(Context context, String tag, String type, String source, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("icon_set", tag)
                .putString("icon_set_type", type).putString("icon_set_source", source).putString("icon_set_key", key).apply();
    }

    /** Back to the apps' own icons. */
    public static void resetIcons(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("icon_set").remove("icon_set_source").apply();
    }

    /** The icon set's image for the component, or null when no set is chosen or it has none. */
    static Bitmap loadSetIcon(Context context, ComponentName component) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String source = prefs.getString("icon_set_source", null);
        if (source == null) return null;
        String name = "class".equals(prefs.getString("icon_set_key", null)) ? component.getClassName() : component.getPackageName();
        File file = new File(source, name + "." + prefs.getString("icon_set_type", "png"));
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** Hands the cache's rebuilt icons to the apps in the application's model. */
    public static void notifyIconsChanged() {
        LauncherApplication application = LauncherApplication.getInstance();
        synchronized (application.model.allApps) {
            for (AppInfo app : application.model.allApps.data) {
                app.icon = application.iconCache.cacheIcon(app.componentName);
            }
        }
    }
}
