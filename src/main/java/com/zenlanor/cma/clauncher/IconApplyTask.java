/*
 * Applies an icon pack change as a background theme task. Before it runs it shows dialog 5 and
 * starts loading. In the background it marks every cached icon stale, then either resets icons
 * when the tag is empty or loads the pack described by tag, type, source and key. It then
 * refreshes the cache and hands fresh theme params to the launcher through apply. Afterwards it
 * removes the dialog, finishes loading and refreshes the launcher and icon listeners.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.reload.FullReload;
import com.zenlanor.cma.theme.ThemeApplyTask;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeParams;
import com.zenlanor.cma.theme.ThemeResult;
import com.zenlanor.cma.theme.ThemeSource;

final class IconApplyTask extends ThemeApplyTask {
    final Launcher launcher;
    final String tag;
    final String type;
    final String source;
    final String key;

    IconApplyTask(Launcher launcher, LauncherApplication application, String tag, String type, String source,
            String key) {
        super(application, false);
        this.launcher = launcher;
        this.tag = tag;
        this.type = type;
        this.source = source;
        this.key = key;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Casts the untyped params array to ThemeSource[]; an array of any other runtime component
        // type would throw ClassCastException here.
        return runInBackground((ThemeSource[]) params);
    }

    @Override
    protected ThemeResult runInBackground(ThemeSource... sources) {
        IconCache iconCache = ((LauncherApplication) launcher.getApplication()).iconCache;
        // Mark every cached entry as stale so it is rebuilt with the new theme
        synchronized (iconCache.cache) {
            for (ComponentName name : iconCache.cache.keySet()) {
                iconCache.cache.get(name).stale = true;
            }
        }
        ThemeParams themeParams = new ThemeParams();
        themeParams.iconCache = iconCache;
        themeParams.currentTheme = ThemeManager.getCurrentTheme();

        // TextUtils.isEmpty treats null and "" alike, so either one means no icon pack and icons
        // revert instead of loading.
        if (TextUtils.isEmpty(tag)) {
            IconUtils.resetIcons(launcher.getApplication());
        } else {
            IconUtils.loadIcons(launcher.getApplication(), tag, type, source, key);
        }

        // The refresh comes after the reset or load so that the entries marked stale above are
        // rebuilt against the new icons.
        iconCache.refresh(FullReload.INSTANCE);
        // Unlike PackageThemeApplyTask, this apply passes no wallpaper name and a false refresh
        // flag to the launcher.
        this.apply(themeParams);
        ThemeResult result = new ThemeResult();
        // The result always reports success and never sets a live wallpaper, so nothing here
        // depends on its contents.
        result.success = true;
        return result;
    }

    @Override
    protected void apply(ThemeParams themeParams) {
        launcher.applyTask(this, themeParams, null, false);
    }

    @Override
    protected void onPreExecute() {
        // Dialog id 5 must match the removeDialog calls in onPostExecute and ThemeApplyFinisher.
        launcher.showDialog(5, null);
        launcher.startLoading();
    }

    @Override
    protected void onPostExecute(Object result) {
        launcher.removeDialog(5);
        launcher.finishLoading();
        launcher.refreshTheme();
        launcher.refreshAfterLoad();
        IconUtils.notifyIconsChanged();
    }
}
