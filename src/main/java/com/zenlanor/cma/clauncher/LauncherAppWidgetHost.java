package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** Hosts the launcher's widgets. */
final class LauncherAppWidgetHost extends AppWidgetHost {
    LauncherAppWidgetHost(Context context) {
        super(context, 1024);
    }

    /** Frees a widget id this launcher holds. */
    void deleteCmaWidgetId(int widgetId) {
        deleteAppWidgetId(widgetId);
    }
}
