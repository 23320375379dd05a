package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.LauncherAnimator;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.theme.PackageThemeSource;
import com.zenlanor.cma.theme.ThemeApplyTask;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeParams;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The home screen: the workspace of apps over the wallpaper, and the left screen (overlay) that a
 * swipe to the right opens.
 */
public class Launcher extends Activity {
    static LoadResults loadResults;
    static boolean overlayShown;

    final Handler handler = new Handler(Looper.getMainLooper());
    View rootView;
    View contentView;
    ContentLayer contentLayer;
    Workspace workspace;
    View overlayView;
    ImageView backgroundView;
    QuickPanel quickPanel;
    boolean hideContentOnly;
    boolean isAnimating;
    String pendingPackageName;
    /** From refreshAfterLoad until finishThemeApply: the reload that follows an apply ends it. */
    boolean themeApplying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        overlayShown = false;
        rootView = findViewById(R.id.root_view);
        contentLayer = (ContentLayer) findViewById(R.id.content_layer);
        contentView = contentLayer;
        workspace = (Workspace) findViewById(R.id.workspace);
        overlayView = findViewById(R.id.overlay_view);
        backgroundView = (ImageView) findViewById(R.id.background_view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$5(this));
        new Launcher$7(this).execute();
        new Thread(new Launcher$62(this), "LauncherSetup").start();
        if (savedInstanceState == null) applyFromIntent(getIntent()); // not again after restartLauncher
    }

    /** Applies the icon set or the theme that the intent names (the theme store sends the latter). */
    private void applyFromIntent(Intent intent) {
        LauncherApplication application = (LauncherApplication) getApplication();
        if (ThemeManager.ACTION_APPLY_ICONS.equals(intent.getAction())) {
            new Launcher$48(this, application, intent.getStringExtra("tag"), intent.getStringExtra("type"),
                    intent.getStringExtra("source"), intent.getStringExtra("key")).start();
        } else if (ThemeManager.ACTION_APPLY_THEME.equals(intent.getAction())) {
            PackageThemeSource theme = new PackageThemeSource(intent.getStringExtra("theme_id"), intent.getStringExtra("theme_file"));
            new Launcher$49(this, application, false, intent.getBooleanExtra("refresh", false), theme,
                    intent.getStringExtra("wallpaper")).start(theme);
        }
    }

    /** 3: a theme is being applied, 5: an icon set. */
    @Override
    protected Dialog onCreateDialog(int id) {
        CustomProgressDialog dialog = new CustomProgressDialog(this);
        dialog.setMessage(getString(id == 3 ? R.string.applying_theme : R.string.applying_icons));
        return dialog;
    }

    /** Runs on the task's thread: sets the theme's wallpaper image, when it names one, through WallpaperManager. */
    void applyTask(ThemeApplyTask task, ThemeParams params, String wallpaperName, boolean refresh) {
        if (wallpaperName == null || params.currentTheme.folder == null) return;
        File wallpaper = new File(params.currentTheme.folder, new File(wallpaperName).getName());
        if (!wallpaper.isFile()) return;
        try {
            InputStream in = new FileInputStream(wallpaper);
            try {
                WallpaperManager.getInstance(this).setStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w("Launcher", "wallpaper not set", e);
        }
    }

    /** The home screen takes no touches while a theme is applied. */
    void startLoading() {
        workspace.setEnabled(false);
    }

    void finishLoading() {
        workspace.setEnabled(true);
    }

    /** Redraws the wallpaper and the icons as they are now. */
    void refreshTheme() {
        BackgroundSetup.start(this);
        workspace.invalidateViews();
    }

    /** Loads the workspace again, with the icons the apply left in the cache. */
    void refreshAfterLoad() {
        themeApplying = true;
        new Launcher$7(this).execute();
    }

    void finishThemeApply() {
        themeApplying = false;
        ToastUtils.show(this, R.string.theme_applied, Toast.LENGTH_SHORT);
    }

    void restartLauncher() {
        AppSettings.getInstance().setRestartNeeded(false);
        recreate();
    }

    /** First layout done: as many workspace columns as the width holds. */
    void onLayoutReady() {
        workspace.setNumColumns(Math.max(1, rootView.getWidth() / DisplayUtils.dp2px(80)));
    }

    /** Runs on Launcher$7's background thread. */
    void loadWorkspace(LoadResults results) {
        Thread loader = new Launcher$8(this, "WorkspaceLoader", results);
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void loadWorkspaceInternal(LoadResults results) {
        LauncherApplication application = (LauncherApplication) getApplication();
        results.apps = application.model.allApps.load(this, application.iconCache);
    }

    void onWorkspaceLoaded() {
        workspace.setApps(loadResults.apps);
        if (themeApplying) handler.post(new Launcher$52(this));
    }

    void showOverlay() {
        if (overlayShown || isAnimating) return;
        contentLayer.setSa(0.9f);
        LauncherAnimator animator = new LauncherAnimator(overlayView, "alpha", 0f, 1f);
        animator.addListener(new Launcher$59(this));
        animator.start();
    }

    void hideOverlay() {
        if (!overlayShown || isAnimating) return;
        LauncherAnimator animator = new LauncherAnimator(overlayView, "alpha", 1f, 0f);
        animator.addListener(new Launcher$60(this));
        animator.start();
    }

    static void onOverlayShown() {
        overlayShown = true;
    }

    static void onOverlayHidden() {
        overlayShown = false;
    }

    /** The content was GONE while the overlay showed: it is laid out again and takes the focus back. */
    void restoreContent() {
        contentView.requestLayout();
        workspace.requestFocus();
    }

    void showQuickPanel() {
        if (quickPanel == null) quickPanel = new QuickPanel(this);
        quickPanel.open();
    }

    @Override
    public void onBackPressed() {
        hideOverlay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) hideOverlay(); // home pressed
        applyFromIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.post(new Launcher$9(this));
    }
}
