package com.zenlanor.elegant;

import android.content.Context;
import android.widget.Toast;

import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.model.ThemeInfoModel;

/** The theme store's helper for its screens. */
public final class ThemeImageLoader {
    private static final ThemeImageLoader INSTANCE = new ThemeImageLoader();

    public static ThemeImageLoader getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Downloads the theme's file to path on a ThemeDownloadThread, which it returns. */
    public Thread startDownload(Context context, ThemeInfoModel theme, String path, DownloadListener listener) {
        Thread thread = new ThemeDownloadThread(context, theme, path, listener);
        thread.start();
        return thread;
    }
}
