package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.LauncherAnimator;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.theme.PackageThemeSource;
import com.zenlanor.cma.theme.ThemeApplyTask;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeParams;
import com.zenlanor.cma.ui.CancelCallback;
import com.zenlanor.cma.ui.ConfirmCallback;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * The home screen: the workspace of apps over the wallpaper, and the left screen (overlay) that a
 * swipe to the right opens.
 */
public class Launcher extends Activity {
    static LoadResults loadResults;
    static boolean overlayShown;

    /** 5: shows the prompt dialog until it is confirmed; 102: the cleaner dialog; 103: the cleaner promotion. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5 && !LauncherUtils.isPromptSaved(Launcher.this)) {
                promptDialog.show();
            } else if (msg.what == 102) {
                cleanerDialog.show();
            } else if (msg.what == 103) {
                cleanerPromoDialog.show();
            }
        }
    };
    final Timer timer = new Timer("LauncherTimer", true);
    /** Sent to the app's receivers every scheduledInterval while the home screen is in front. */
    final String scheduledAction = "com.zenlanor.cma.action.HOME_TICK";
    final long scheduledInterval = 60000;
    private final Runnable scheduledTask = new Launcher$6(this);
    LauncherAppWidgetHost widgetHost;
    Dialog packageDialog;
    Dialog cleanerDialog;
    Dialog cleanerPromoDialog;
    ConfirmDialog promptDialog;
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
        widgetHost = new LauncherAppWidgetHost(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new Launcher$5(this));
        new Launcher$7(this).execute();
        new Thread(new Launcher$62(this), "LauncherSetup").start();
        if (savedInstanceState == null) applyFromIntent(getIntent()); // not again after restartLauncher

        LauncherUtils.applyPromptState(this);
        promptDialog = new ConfirmDialog(this);
        promptDialog.setTitle(R.string.prompt_title);
        promptDialog.setMessage(R.string.prompt_fullscreen);
        final ConfirmCallback confirm = new Launcher$56(this);
        final CancelCallback cancel = new Launcher$57(this);
        promptDialog.setListener(new com.zenlanor.elegant.widget.ConfirmCallback() {
            public void onCancel() { cancel.onCancel(); }
            public void onOk() { confirm.onConfirm(); }
        });
        promptDialog.setOnDismissListener(new Launcher$58(this));
        View.OnClickListener packageButtons = new Launcher$53(this);
        packageDialog = makeDialog(packageButtons, packageButtons);
        cleanerDialog = makeDialog(new Launcher$68(this), new Launcher$67(this));
        ((TextView) cleanerDialog.findViewById(R.id.message)).setText(R.string.cleaner_prompt);
        cleanerPromoDialog = makeDialog(new Launcher$64(this), new Launcher$65(this));
        ((TextView) cleanerPromoDialog.findViewById(R.id.message)).setText(R.string.cleaner_promo);
        timer.schedule(new Launcher$50(this), 5000);
        timer.schedule(new Launcher$61(this), 20000);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(receiver, packages);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW));
        try {
            if (AppSettings.getInstance().updateVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode)) {
                handler.post(new Launcher$51(this));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // this app is always installed
        }
    }

    /** A new app is offered to open; a removed app or low storage brings the cleaner promotion. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
                timer.schedule(new Launcher$69(Launcher.this), 1000);
                return;
            }
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            new Launcher$7(Launcher.this).execute();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                pendingPackageName = intent.getData().getSchemeSpecificPart();
                ((TextView) packageDialog.findViewById(R.id.message)).setText(getString(R.string.open_new_app, pendingPackageName));
                packageDialog.show();
            } else {
                timer.schedule(new Launcher$66(Launcher.this), 1000);
            }
        }
    };

    /** A dialog of layout launcher_dialog: a message, btn_ok and btn_cacel. */
    private Dialog makeDialog(View.OnClickListener ok, View.OnClickListener cancel) {
        Dialog dialog = new Dialog(this, R.style.themeDialogTheme);
        dialog.setContentView(R.layout.launcher_dialog);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(ok);
        dialog.findViewById(R.id.btn_cacel).setOnClickListener(cancel);
        return dialog;
    }

    void onPromoButtonClick() {
        cleanerPromoDialog.dismiss();
    }

    void refreshLayout() {
        rootView.requestLayout();
    }

    /** The workspace shows its first apps again. */
    void resetDefaultWorkspace() {
        workspace.setSelection(0);
    }

    /** The launcher's stored settings are dropped. */
    static void onSettingsCleared() {
        LauncherApplication.prefs().edit().clear().apply();
    }

    /** Asks the provider of each bound widget the host holds to update it. */
    void updateWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        for (int widgetId : widgetHost.getAppWidgetIds()) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(widgetId);
            if (info != null) {
                sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(new Launcher$54(this));
        handler.post(new Launcher$55(this));
        handler.post(scheduledTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scheduledTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(receiver);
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
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        for (int widgetId : widgetHost.getAppWidgetIds()) {
            if (manager.getAppWidgetInfo(widgetId) == null) results.unusedWidgetIds.add(widgetId);
        }
    }

    void onWorkspaceLoaded() {
        workspace.setApps(loadResults.apps);
        for (int widgetId : loadResults.unusedWidgetIds) new Launcher$63(this, "DeleteWidget", widgetId).start();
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
