/*
 * Applies a theme package as a background task, passing the wallpaper name and refresh flag to the
 * launcher's apply step. Before it runs it shows dialog 3 and starts loading. When it finishes
 * during a refresh, a live wallpaper in the result is stored in shared state and settings. It then
 * removes the dialog and refreshes the launcher and icons. When not refreshing and the source is a
 * package theme, it marks that theme id as applied in the local theme store.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.SharedState;
import com.zenlanor.cma.theme.PackageThemeSource;
import com.zenlanor.cma.theme.ThemeApplyTask;
import com.zenlanor.cma.theme.ThemeParams;
import com.zenlanor.cma.theme.ThemeResult;
import com.zenlanor.cma.theme.ThemeSource;
import com.zenlanor.elegant.theme.local.LocalThemeManager;

final class PackageThemeApplyTask extends ThemeApplyTask {
    final Launcher launcher;
    final boolean refresh;
    final ThemeSource theme;

    final String wallpaperName;

    PackageThemeApplyTask(Launcher launcher, LauncherApplication application, boolean runInParallel, boolean refresh,
            ThemeSource theme, String wallpaperName) {
        super(application, runInParallel);
        this.launcher = launcher;
        this.refresh = refresh;
        this.theme = theme;
        this.wallpaperName = wallpaperName;
    }

    @Override
    protected void apply(ThemeParams themeParams) {
        launcher.applyTask(this, themeParams, wallpaperName, refresh);
    }

    @Override
    protected void onPreExecute() {
        // Dialog id 3 is removed in onPostExecute and by ThemeApplyFinisher.
        launcher.showDialog(3, null);
        launcher.startLoading();
    }

    @Override
    protected void onPostExecute(Object taskResult) {
        // A null result would fail on the field read in the next line.
        ThemeResult result = (ThemeResult) taskResult;
        // A live wallpaper is stored only when refresh is true; without refresh, shared state and
        // settings stay unchanged even if one was returned.
        if ((result.liveWallpaper != null) && (this.refresh)) {
            SharedState.put("livewallpager", result.liveWallpaper);
            // The value is put before notifyChanged so that listeners on the same key read the new
            // wallpaper.
            SharedState.getInstance().notifyChanged("livewallpager");
            AppSettings.getInstance().setUseLiveWallpaper(true);
            AppSettings.getInstance().setLiveWallpaper(result.liveWallpaper);
        }

        launcher.removeDialog(3);
        launcher.finishLoading();
        launcher.refreshTheme();
        IconUtils.notifyIconsChanged();
        launcher.refreshAfterLoad();

        // Marking as applied happens only on a non-refresh run and only for package sources; other
        // ThemeSource types skip it.
        if (this.theme instanceof PackageThemeSource && !this.refresh) {
            LocalThemeManager manager = new LocalThemeManager(
                    launcher.getApplicationContext());
            PackageThemeSource themeSource = (PackageThemeSource) this.theme;
            manager.setApplied(themeSource.getThemeId(), true);
        }
    }
}
