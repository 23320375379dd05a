package com.zenlanor.cma.theme;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlanor.cma.clauncher.LauncherApplication;

import java.io.IOException;

/** Applies a theme off the UI thread; subclasses say how the launcher takes it (apply). */
public abstract class ThemeApplyTask extends AsyncTask {
    protected final LauncherApplication application;
    private final boolean runInParallel;

    public ThemeApplyTask(LauncherApplication application, boolean runInParallel) {
        this.application = application;
        this.runInParallel = runInParallel;
    }

    /** Runs beside other tasks when parallel, else after them; the sources stay a ThemeSource[]. */
    public final void start(ThemeSource... sources) {
        executeOnExecutor(runInParallel ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR, (Object[]) sources);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground((ThemeSource[]) params);
    }

    /** Loads the source's theme, makes it current and applies it. */
    protected ThemeResult runInBackground(ThemeSource... sources) {
        ThemeResult result = new ThemeResult();
        ThemeSource theme = sources[0];
        try {
            theme.load(application);
        } catch (IOException e) {
            Log.w("ThemeApplyTask", "theme not loaded", e);
            return result;
        }
        ThemeManager.getInstance().setCurrentTheme(theme);
        ThemeParams params = new ThemeParams();
        params.iconCache = application.iconCache;
        params.currentTheme = theme;
        apply(params);
        result.success = true;
        result.liveWallpaper = theme.liveWallpaper;
        return result;
    }

    protected abstract void apply(ThemeParams params);
}
