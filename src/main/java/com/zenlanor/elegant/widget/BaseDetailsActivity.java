/*
 * Opens one theme's details from the serialized ThemeInfoModel in the launching intent and maps it
 * to a zip under the app's files directory. Button clicks start a download through
 * ThemeImageLoader. The download thread reports back by posting numbered messages to
 * DetailsHandler, which moves the work onto the main thread. isBusy and downloadThread are shared
 * between these steps. startDownload sets them, finishDownload clears them, and leaving the screen
 * while busy stops the download. Applying sends the zip's path to the launcher's apply action in
 * this same package.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeImageLoader;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.local.LocalThemeManager;

import java.io.File;
import java.util.HashMap;

/**
 * A theme's details screen: its download bar downloads the theme (extra EXTRA_THEME) and hands the
 * file to the launcher to apply.
 */
public class BaseDetailsActivity extends Activity {
    /**
     * The intent extra key under which callers must put a Serializable ThemeInfoModel; onCreate
     * dereferences it without a null check.
     */
    public static final String EXTRA_THEME = "theme";
    ThemeInfoModel themeInfo;
    DownLoadItemBottom downloadBottom;
    DetailsHandler handler;
    String downloadUrl;
    /** {current, total} bytes of the running download. */
    final long[] downloadProgress = new long[2];
    /** What the last failure reports. */
    final HashMap<String, String> statParams = new HashMap<String, String>();
    DownloadStatus pendingState;
    int pendingValue;
    boolean isDownloaded;
    boolean isApplied;
    boolean isBusy;
    long lastClickTime;
    long clickInterval = 1000;
    PromptDialog promptDialog;
    private File themeFile;
    private Thread downloadThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_details);
        themeInfo = (ThemeInfoModel) getIntent().getSerializableExtra(EXTRA_THEME);
        downloadUrl = themeInfo.downloadUrl;
        // Only the last path segment of the id is kept, so the zip always lands directly in
        // themes/. For example, id "a/b" maps to files/themes/b.zip.
        themeFile = new File(getFilesDir(), "themes/" + new File(themeInfo.id).getName() + ".zip");
        handler = new DetailsHandler(this);
        downloadBottom = (DownLoadItemBottom) findViewById(R.id.download_bottom);
        downloadBottom.setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.details_back).setOnClickListener(new ActivityClickListener(this));
        // An applied theme takes precedence: message 8 is sent even when the zip also exists, and
        // message 7 is sent only for a downloaded zip that is not applied.
        if (new LocalThemeManager(this).isApplied(themeInfo.id)) {
            handler.sendEmptyMessage(8);
        } else if (themeFile.isFile()) {
            handler.sendEmptyMessage(7);
        }
    }

    void startDownload() {
        // isBusy is set before the download starts so that onStop, which may run at any moment
        // after this, knows to stop it.
        isBusy = true;
        handler.sendEmptyMessage(9);
        // The returned thread is kept so that handleDownloadStopped can interrupt it.
        downloadThread = ThemeImageLoader.getInstance().startDownload(this, themeInfo, themeFile.getPath(),
                new DownloadListener(this));
    }

    void finishDownload() {
        isBusy = false;
        downloadThread = null;
    }

    /** Called on the download's thread. */
    void onDownloadCompleted(String reference) {
        // Posting through the handler moves the result from the download thread to the main
        // thread, where the views may be touched.
        handler.sendEmptyMessage(3);
    }

    /** Called on the download's thread; the error type becomes the failure's error_info. */
    void onDownloadError(int errorType) {
        // The int error type is boxed and travels as the message's obj.
        handler.obtainMessage(4, errorType).sendToTarget();
    }

    String buildDownloadParams(String id) {
        // Uri.encode percent-escapes the id, so "blue sky" becomes "theme_id=blue%20sky".
        return "theme_id=" + Uri.encode(id);
    }

    void handleDownloadStopped() {
        // The thread is interrupted before finishDownload clears the field that holds it. The bar
        // then returns to its NORMAL state with zero progress.
        if (downloadThread != null) downloadThread.interrupt();
        finishDownload();
        downloadBottom.updateState(DownloadStatus.NORMAL, 0);
    }

    void applyTheme() {
        applyDownloaded();
    }

    /** Hands the downloaded theme to the launcher (ThemeManager.ACTION_APPLY_THEME). */
    void applyDownloaded() {
        startActivity(new Intent(ThemeManager.ACTION_APPLY_THEME).setPackage(getPackageName())
                .putExtra("theme_id", themeInfo.id).putExtra("theme_file", themeFile.getPath())
                .putExtra("wallpaper", "wallpaper.png"));
        // Sends the same message 8 that onCreate sends for an already-applied theme.
        handler.sendEmptyMessage(8);
    }

    /** The back button closes the screen. */
    void handleAction() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isBusy) handler.sendEmptyMessage(5); // leaving stops the download
    }
}
