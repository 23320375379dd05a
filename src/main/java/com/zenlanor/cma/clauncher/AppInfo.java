/*
 * Holds one launchable app's title, component, icon bitmap and install time. Only the title and
 * the icon can change after construction, and the icon is package-visible, so other launcher code
 * can swap it.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.graphics.Bitmap;

/** One launchable app. */
public class AppInfo {
    public CharSequence title;
    final ComponentName componentName;
    Bitmap icon;
    final long installTime;

    AppInfo(CharSequence title, ComponentName componentName, Bitmap icon, long installTime) {
        this.title = title;
        this.componentName = componentName;
        this.icon = icon;
        this.installTime = installTime;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public long getInstallTime() {
        return installTime;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
