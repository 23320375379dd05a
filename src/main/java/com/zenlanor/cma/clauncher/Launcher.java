/*
 * The home screen activity: it loads the app list and the widget ids off the UI thread into the
 * workspace grid, fades a left-screen overlay in and out over the content, applies icon sets and
 * themes named by incoming intents, and shows timed dialogs. Each nested Runnable, TimerTask or
 * listener holds the launcher and calls back into its methods. Timer tasks run on the Timer's own
 * thread and only post message codes to handler, which shows the dialogs on the main looper. A
 * workspace load goes WorkspaceLoadTask, loadWorkspace, WorkspaceLoaderThread,
 * loadWorkspaceInternal; onPostExecute then publishes the results through the static loadResults
 * and calls onWorkspaceLoaded.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.browser.BrowserHelper;
import com.zenlanor.cma.theme.PackageThemeSource;
import com.zenlanor.cma.theme.ThemeApplyTask;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeParams;
import com.zenlanor.cma.ui.CancelCallback;
import com.zenlanor.cma.ui.ConfirmCallback;
import com.zenlanor.cma.wave.WaveEffect;
import com.zenlanor.elegant.stats.EventReporter;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The home screen: the workspace of apps over the wallpaper, and the left screen (overlay) that a
 * swipe to the right opens.
 */
public class Launcher extends Activity {
    /**
     * Static so that WorkspaceLoadTask.onPostExecute can publish a load's results.
     * onWorkspaceLoaded reads them right after, so each finished load replaces the previous one's
     * apps and unused widget ids.
     */
    static LoadResults loadResults;
    /**
     * Reset to false in onCreate, so a recreated launcher starts with its content showing.
     * OverlayShowListener sets it at animation start and OverlayHideListener clears it at
     * animation end.
     */
    static boolean overlayShown;

    /** 5: shows the prompt dialog until it is confirmed; 102: the cleaner dialog; 103: the cleaner promotion. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Code 5 checks isPromptSaved again when the message arrives, so a prompt confirmed
            // after the 5 s task was scheduled is not shown twice. Codes other than 5, 102 and 103
            // are ignored.
            if (msg.what == 5 && !LauncherUtils.isPromptSaved(Launcher.this)) {
                promptDialog.show();
            } else if (msg.what == 102) {
                cleanerDialog.show();
            } else if (msg.what == 103) {
                cleanerPromoDialog.show();
            }
        }
    };
    /**
     * The second argument makes the timer's single thread a daemon, so it never keeps the process
     * alive. All TimerTasks run on that thread, one after another, and onDestroy cancels it.
     */
    final Timer timer = new Timer("LauncherTimer", true);
    /** Sent to the app's receivers every scheduledInterval while the home screen is in front. */
    final String scheduledAction = "com.zenlanor.cma.action.HOME_TICK";
    /**
     * 60000 ms, so one HOME_TICK broadcast per minute while the activity is resumed.
     */
    final long scheduledInterval = 60000;
    /**
     * A single instance, so that onPause's removeCallbacks finds both the first post from onResume
     * and every re-post the task makes of itself.
     */
    private final Runnable scheduledTask = new ScheduledActionTask(this);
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
    /**
     * Set from the last ACTION_PACKAGE_ADDED and read by the package dialog's OK button. A newer
     * install overwrites it before the dialog is answered.
     */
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
        // Both fields hold the same view. The overlay listeners use contentView to hide or show
        // the whole layer, and contentLayer to reach its single child.
        contentView = contentLayer;
        workspace = (Workspace) findViewById(R.id.workspace);
        overlayView = findViewById(R.id.overlay_view);
        backgroundView = (ImageView) findViewById(R.id.background_view);
        // Created before the first WorkspaceLoadTask, because loadWorkspaceInternal reads the
        // host's widget ids on the loader thread.
        widgetHost = new LauncherAppWidgetHost(this);
        // rootView has width 0 until its first layout, so the column count waits for this
        // listener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        new WorkspaceLoadTask(this).execute();
        // Runs LauncherSetupTask on its own thread, in parallel with the workspace load started on
        // the line above.
        new Thread(new LauncherSetupTask(this), "LauncherSetup").start();
        if (savedInstanceState == null) applyFromIntent(getIntent()); // not again after restartLauncher

        // Adds the fullscreen window flag at once when the prompt was confirmed in an earlier run.
        LauncherUtils.applyPromptState(this);
        promptDialog = new ConfirmDialog(this);
        promptDialog.setTitle(R.string.prompt_title);
        promptDialog.setMessage(R.string.prompt_fullscreen);
        final ConfirmCallback confirm = new PromptConfirmCallback(this);
        final CancelCallback cancel = new PromptCancelCallback(this);
        // Adapts the dialog's single callback to the two launcher callbacks: Cancel goes to
        // PromptCancelCallback and OK to PromptConfirmCallback.
        promptDialog.setListener(new com.zenlanor.elegant.widget.ConfirmCallback() {
            public void onCancel() { cancel.onCancel(); }
            public void onOk() { confirm.onConfirm(); }
        });
        promptDialog.setOnDismissListener(new PromptDismissListener(this));
        View.OnClickListener packageButtons = new PackageDialogClickListener(this);
        // One listener serves both buttons and tells them apart by view id.
        packageDialog = makeDialog(packageButtons, packageButtons);
        cleanerDialog = makeDialog(new CleanerClickListener(this), new CleanerCancelClickListener(this));
        ((TextView) cleanerDialog.findViewById(R.id.message)).setText(R.string.cleaner_prompt);
        cleanerPromoDialog = makeDialog(new CleanerPromoClickListener(this), new PromoCancelClickListener(this));
        ((TextView) cleanerPromoDialog.findViewById(R.id.message)).setText(R.string.cleaner_promo);
        // Both tasks run once: the prompt 5000 ms after creation, and the cleaner check 20000 ms
        // after it.
        timer.schedule(new PromptTimerTask(this), 5000);
        timer.schedule(new CleanerPromptTimerTask(this), 20000);
        // Package broadcasts carry a package: data URI, so the filter needs the "package" data
        // scheme to match them. Low storage carries no data, so it is registered with a second
        // filter on the same receiver.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(receiver, packages);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW));
        try {
            // updateVersion is true only when a different version was stored before. Stored 12 and
            // now 13 shows the toast; nothing stored (-1) or 13 again shows nothing.
            if (AppSettings.getInstance().updateVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode)) {
                // Posted, so the toast is shown after onCreate has returned.
                handler.post(new UpdateInfoToast(this));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // this app is always installed
        }
    }

    /** A new app is offered to open; a removed app or low storage brings the cleaner promotion. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Low storage is handled first and returns, so it never reloads the workspace or opens
            // the package dialog.
            if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
                timer.schedule(new StorageLowTimerTask(Launcher.this), 1000);
                return;
            }
            // During an app update the replaced package's remove and add broadcasts carry
            // EXTRA_REPLACING true. They are skipped, so an update triggers no reload, no open
            // offer and no promotion.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            // Any other install or removal reloads the app list.
            new WorkspaceLoadTask(Launcher.this).execute();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // For the data URI "package:com.example.mail" this yields "com.example.mail".
                pendingPackageName = intent.getData().getSchemeSpecificPart();
                ((TextView) packageDialog.findViewById(R.id.message)).setText(getString(R.string.open_new_app, pendingPackageName));
                packageDialog.show();
            } else {
                // After 1000 ms the task posts code 103, and the handler shows the cleaner
                // promotion.
                timer.schedule(new PackageRemovedTimerTask(Launcher.this), 1000);
            }
        }
    };

    /** A dialog of layout launcher_dialog: a message, btn_ok and btn_cacel. */
    private Dialog makeDialog(View.OnClickListener ok, View.OnClickListener cancel) {
        Dialog dialog = new Dialog(this, R.style.themeDialogTheme);
        dialog.setContentView(R.layout.launcher_dialog);
        // Both dialogs built here share the layout. Only the click listeners and the message text,
        // set by the caller, differ.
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
        // Selection 0 scrolls the grid back to its first row.
        workspace.setSelection(0);
    }

    /** The launcher's stored settings are dropped. */
    static void onSettingsCleared() {
        // Clears every key in LauncherApplication.prefs(), including prompt_fullscreen and
        // last_version. After that the prompt can show again, and the next updateVersion reads -1
        // and shows no update toast.
        LauncherApplication.prefs().edit().clear().apply();
    }

    /** Asks the provider of each bound widget the host holds to update it. */
    void updateWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // For each id the host holds, a provider is told to update only when the manager still has
        // info for that id. Ids without info are the ones loadWorkspaceInternal collects for
        // deletion.
        for (int widgetId : widgetHost.getAppWidgetIds()) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(widgetId);
            if (info != null) {
                // The broadcast names the provider component directly and carries a one-element id
                // array, so each widget gets its own update.
                sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run inline, so these three run after onResume returns. The tick
        // broadcast goes out at once and then once per interval.
        handler.post(new ClearSettingsCheck(this));
        handler.post(new WidgetUpdater(this));
        handler.post(scheduledTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick loop while the home screen is not in front. Messages 5, 102 and 103 are
        // not removed.
        handler.removeCallbacks(scheduledTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any prompt or cleaner task that has not run yet.
        timer.cancel();
        unregisterReceiver(receiver);
    }

    /** Applies the icon set or the theme that the intent names (the theme store sends the latter). */
    private void applyFromIntent(Intent intent) {
        LauncherApplication application = (LauncherApplication) getApplication();
        // The four extras are handed to IconApplyTask unchanged. An intent with any other action,
        // such as ACTION_MAIN, applies nothing.
        if (ThemeManager.ACTION_APPLY_ICONS.equals(intent.getAction())) {
            new IconApplyTask(this, application, intent.getStringExtra("tag"), intent.getStringExtra("type"),
                    intent.getStringExtra("source"), intent.getStringExtra("key")).start();
        } else if (ThemeManager.ACTION_APPLY_THEME.equals(intent.getAction())) {
            PackageThemeSource theme = new PackageThemeSource(intent.getStringExtra("theme_id"), intent.getStringExtra("theme_file"));
            // The false argument and the intent's "refresh" extra go to PackageThemeApplyTask,
            // together with the theme and the wallpaper name.
            new PackageThemeApplyTask(this, application, false, intent.getBooleanExtra("refresh", false), theme,
                    intent.getStringExtra("wallpaper")).start(theme);
        }
    }

    /** 3: a theme is being applied, 5: an icon set. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 3 gets the icon-set message. Activity creates the dialog once per id,
        // and ThemeApplyFinisher's removeDialog discards it so the next showDialog builds a new
        // one.
        CustomProgressDialog dialog = new CustomProgressDialog(this);
        dialog.setMessage(getString(id == 3 ? R.string.applying_theme : R.string.applying_icons));
        return dialog;
    }

    /** Runs on the task's thread: sets the theme's wallpaper image, when it names one, through WallpaperManager. */
    void applyTask(ThemeApplyTask task, ThemeParams params, String wallpaperName, boolean refresh) {
        // Nothing is set when the theme names no wallpaper or has no folder on disk.
        if (wallpaperName == null || params.currentTheme.folder == null) return;
        // getName keeps only the last path segment, so "walls/sea.jpg" becomes sea.jpg inside the
        // theme's folder.
        File wallpaper = new File(params.currentTheme.folder, new File(wallpaperName).getName());
        if (!wallpaper.isFile()) return;
        try {
            InputStream in = new FileInputStream(wallpaper);
            // The stream is closed in finally even when setStream throws. An IOException from
            // either call is only logged, and the theme apply goes on without a new wallpaper.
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
        // The grid ignores touches until finishLoading enables it again.
        workspace.setEnabled(false);
    }

    void finishLoading() {
        workspace.setEnabled(true);
    }

    /** Redraws the wallpaper and the icons as they are now. */
    void refreshTheme() {
        // Reads the wallpaper again on the calling thread; BackgroundSetup posts the drawable to
        // the UI thread.
        BackgroundSetup.start(this);
        workspace.invalidateViews();
    }

    /** Loads the workspace again, with the icons the apply left in the cache. */
    void refreshAfterLoad() {
        // Set before the load starts, so the onWorkspaceLoaded that follows posts
        // ThemeApplyFinisher.
        themeApplying = true;
        new WorkspaceLoadTask(this).execute();
    }

    void finishThemeApply() {
        themeApplying = false;
        ToastUtils.show(this, R.string.theme_applied, Toast.LENGTH_SHORT);
    }

    void restartLauncher() {
        // Cleared before recreate, so the restart is not requested again after the new instance
        // applies.
        AppSettings.getInstance().setRestartNeeded(false);
        recreate();
    }

    /** First layout done: as many workspace columns as the width holds. */
    void onLayoutReady() {
        // With a width of 1080 px and dp2px(80) = 240 px at density 3, 1080 / 240 truncates to 4
        // columns. max keeps one column when the width is under 80 dp.
        workspace.setNumColumns(Math.max(1, rootView.getWidth() / DisplayUtils.dp2px(80)));
    }

    /** Runs on WorkspaceLoadTask's background thread. */
    void loadWorkspace(LoadResults results) {
        // join blocks the AsyncTask's worker until the loader thread ends, so doInBackground
        // returns results that are fully filled.
        Thread loader = new WorkspaceLoaderThread(this, "WorkspaceLoader", results);
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The results returned may then be only partly filled.
            Thread.currentThread().interrupt();
        }
    }

    void loadWorkspaceInternal(LoadResults results) {
        LauncherApplication application = (LauncherApplication) getApplication();
        // The model's app list is loaded together with the icon cache, and the same list goes to
        // the workspace.
        results.apps = application.model.allApps.load(this, application.iconCache);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        for (int widgetId : widgetHost.getAppWidgetIds()) {
            // Ids with no provider info are collected here and deleted later, on the UI side's
            // request, by onWorkspaceLoaded.
            if (manager.getAppWidgetInfo(widgetId) == null) results.unusedWidgetIds.add(widgetId);
        }
    }

    void onWorkspaceLoaded() {
        // Runs on the UI thread from onPostExecute, so setting the adapter data here is allowed.
        workspace.setApps(loadResults.apps);
        // Each unused widget id is deleted on a separate thread.
        for (int widgetId : loadResults.unusedWidgetIds) new WidgetDeleteThread(this, "DeleteWidget", widgetId).start();
        // Posted, so the finisher runs after the new apps are in the grid.
        if (themeApplying) handler.post(new ThemeApplyFinisher(this));
    }

    void showOverlay() {
        // Ignored while the overlay is already shown or either animation runs, so taps during a
        // fade start nothing.
        if (overlayShown || isAnimating) return;
        // Scale and alpha both drop to 0.9 before the fade begins. OverlayHideListener sets them
        // back to 1 at the end of a hide.
        contentLayer.setSa(0.9f);
        // The overlay fades from fully clear to opaque with the animator's default duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f);
        animator.addListener(new OverlayShowListener(this));
        animator.start();
    }

    void hideOverlay() {
        // Hiding leaves the 0.9 content state alone until the hide animation ends.
        if (!overlayShown || isAnimating) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);
        animator.addListener(new OverlayHideListener(this));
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
        // The content was GONE, so it needs a new layout pass; the workspace then takes the focus
        // back.
        contentView.requestLayout();
        workspace.requestFocus();
    }

    void showQuickPanel() {
        // Created on first use only; later calls reuse the same panel.
        if (quickPanel == null) quickPanel = new QuickPanel(this);
        quickPanel.open();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the home screen. With no overlay shown,
        // hideOverlay returns at once.
        hideOverlay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An ACTION_MAIN intent still reaches applyFromIntent, which matches neither apply action
        // and so does nothing.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) hideOverlay(); // home pressed
        applyFromIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted, so the panel is closed and released after onStop returns.
        handler.post(new QuickPanelCloser(this));
    }

    static final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final Launcher launcher;

        LayoutReadyListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onGlobalLayout() {

            // Removed first, so onLayoutReady runs on the first layout only and not on every later
            // one.
            launcher.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            launcher.onLayoutReady();
        }
    }

    static final class ScheduledActionTask implements Runnable {
        final Launcher launcher;

        ScheduledActionTask(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Source code 1, with no extras. The first run comes from onResume's post.
            LauncherUtils.sendAction(launcher, launcher.scheduledAction, null, 1);
            // re-post itself to repeat at a fixed interval
            launcher.handler.postDelayed(this, launcher.scheduledInterval);
        }

    }

    static final class WorkspaceLoadTask extends AsyncTask {
        final Launcher launcher;

        WorkspaceLoadTask(Launcher launcher) {
            super();
            this.launcher = launcher;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread. The static field is set before onWorkspaceLoaded reads it.
            Launcher.loadResults = (LoadResults) result;
            launcher.onWorkspaceLoaded();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // A new LoadResults for each load, so two loads never share an unused-id list.
            final LoadResults results = new LoadResults();
            launcher.loadWorkspace(results);
            return results;
        }
    }

    static final class WorkspaceLoaderThread extends Thread {
        final Launcher launcher;
        final LoadResults results;

        WorkspaceLoaderThread(Launcher launcher, String threadName, LoadResults results) {
            super(threadName);
            this.launcher = launcher;
            this.results = results;
        }

        @Override
        public void run() {
            launcher.loadWorkspaceInternal(results);
        }
    }

    static final class QuickPanelCloser implements Runnable {
        final Launcher launcher;

        QuickPanelCloser(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            if (launcher.quickPanel != null) {
                // Close first, then release the panel's resources. The panel object itself stays
                // referenced.
                launcher.quickPanel.close();
                launcher.quickPanel.release();
            }
        }
    }

    static final class PromptTimerTask extends TimerTask {
        final Launcher launcher;

        PromptTimerTask(Launcher launcher) {
            super();
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Runs on the timer thread. The message is handled on the main looper, where the
            // dialog can be shown.
            Message msg = launcher.handler.obtainMessage();
            msg.what = 5;
            msg.sendToTarget();
        }
    }

    static final class UpdateInfoToast implements Runnable {
        final Launcher launcher;

        UpdateInfoToast(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // A long toast after an update was detected in onCreate.
            ToastUtils.show(launcher, R.string.txt_update_info, Toast.LENGTH_LONG);
        }

    }

    static final class ThemeApplyFinisher implements Runnable {
        final Launcher launcher;

        ThemeApplyFinisher(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Removes both progress dialogs, the theme one (3) and the icon one (5), because
            // either apply may have shown one.
            launcher.removeDialog(3);
            launcher.removeDialog(5);

            EventReporter.report();

            // When an applied theme asked for a restart, the activity is recreated.
            // finishThemeApply still runs afterwards and shows its toast.
            if (AppSettings.getInstance().isRestartNeeded()) {
                launcher.restartLauncher();
            }
            launcher.finishThemeApply();
        }
    }

    static final class PackageDialogClickListener implements View.OnClickListener {
        final Launcher launcher;

        PackageDialogClickListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onClick(View v) {
            // btn_cacel is the cancel button's id in the launcher_dialog layout.
            switch (v.getId()) {
            case R.id.btn_cacel: {
                EventReporter.report();
                launcher.packageDialog.dismiss();
                break;
            }
            case R.id.btn_ok: {
                // With no pending package name, OK does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(launcher.pendingPackageName)) {
                    EventReporter.report();
                    // launchPackage adds FLAG_ACTIVITY_NEW_TASK, so the application context can
                    // start the activity.
                    LauncherUtils.launchPackage(launcher.getApplicationContext(), launcher.pendingPackageName);

                    launcher.packageDialog.dismiss();
                }
                break;
            }
            }

        }
    }

    static final class ClearSettingsCheck implements Runnable {
        final Launcher launcher;

        ClearSettingsCheck(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            boolean clearSetting = AppSettings.getInstance()
                    .shouldClearSettings();
            // The workspace goes back to its first apps only when the current theme gives no
            // default screen (-1).
            if (clearSetting) {
                if (ThemeManager.getCurrentTheme().getDefaultScreen() == -1) {
                    launcher.resetDefaultWorkspace();
                }
                AppSettings.getInstance().setClearSettings(false);
            }

            if (clearSetting) {
                // Clears all of the launcher's prefs, which also removes the clear_settings key
                // that was just set to false.
                Launcher.onSettingsCleared();
            }
        }
    }

    static final class WidgetUpdater implements Runnable {
        final Launcher launcher;

        WidgetUpdater(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Any exception from the widget manager or a broadcast is swallowed, so the rest of
            // onResume's posted work still runs.
            try {
                launcher.updateWidgets();
            } catch (Exception ex) {
                // failures while updating widgets are ignored
            }
        }

    }

    static final class PromptConfirmCallback implements ConfirmCallback {
        final Launcher launcher;

        PromptConfirmCallback(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onConfirm() {
            // Stores the choice, sets the fullscreen flag on the window now, and requests a layout
            // for the new window size.
            LauncherUtils.savePromptState(launcher);
            LauncherUtils.applyPromptState(launcher);
            launcher.refreshLayout();
        }

    }

    static final class PromptCancelCallback implements CancelCallback {
        final Launcher launcher;

        PromptCancelCallback(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onCancel() {
            // Cancel stores nothing; it only requests a layout again.
            launcher.refreshLayout();
        }

    }

    static final class PromptDismissListener implements DialogInterface.OnDismissListener {
        final Launcher launcher;

        PromptDismissListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs however the dialog closes, so the layout is refreshed after either button or
            // Back.
            launcher.refreshLayout();
        }

    }

    static final class OverlayShowListener implements Animator.AnimatorListener {
        final Launcher launcher;

        OverlayShowListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // With hideContentOnly the child becomes INVISIBLE and keeps its layout. Otherwise the
            // whole layer is GONE, which is why restoreContent must lay it out again.
            if (launcher.hideContentOnly) {
                launcher.contentLayer.getContent().setVisibility(View.INVISIBLE);
            } else {
                launcher.contentView.setVisibility(View.GONE);
            }
            launcher.isAnimating = false;
            // isAnimating is cleared before the workspace is told, so showOverlay and hideOverlay
            // accept calls again from there.
            launcher.workspace.onOverlayOpened();
        }

        @Override
        public void onAnimationStart(Animator animator) {

            // The overlay is made visible at start so the fade can be seen. overlayShown is set at
            // once, so a second show is refused even before the end.
            launcher.overlayView.setVisibility(View.VISIBLE);
            launcher.isAnimating = true;
            Launcher.onOverlayShown();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

    }

    /**
     * Listener for the overlay-hide animation; it reverses OverlayShowListener by showing content at
     * start and hiding the overlay at end.
     */
    static final class OverlayHideListener implements Animator.AnimatorListener {
        final Launcher launcher;

        OverlayHideListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {

            // The content is shown again at start, underneath the fading overlay, so it appears as
            // the overlay clears.
            if (launcher.hideContentOnly) {
                launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
            } else {
                launcher.contentView.setVisibility(View.VISIBLE);
            }

            launcher.isAnimating = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            launcher.overlayView.setVisibility(View.GONE);

            launcher.isAnimating = false;

            // Undoes showOverlay's 0.9 scale and alpha. The check skips the reset when both are
            // already 1.
            if (launcher.contentLayer.getSa() != 1.0f) {
                launcher.contentLayer.setSa(1.0f);
                launcher.contentLayer.getContent().setVisibility(View.VISIBLE);
            }

            // Only the GONE case needs a new layout and the focus restored.
            if (!launcher.hideContentOnly) {
                launcher.restoreContent();
            }

            // overlayShown is cleared only at the end, so a show during the fade-out is refused.
            Launcher.onOverlayHidden();
        }

    }

    static final class CleanerPromptTimerTask extends TimerTask {
        final Launcher launcher;

        CleanerPromptTimerTask(Launcher launcher) {
            super();
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Checked on the timer thread: code 102 is posted only while the cleaner is not
            // installed.
            if (LauncherUtils.shouldShowCleanerPrompt(launcher)) {
                Message msg = launcher.handler.obtainMessage();
                msg.what = 102;
                msg.sendToTarget();
            }
        }
    }

    static final class LauncherSetupTask implements Runnable {
        final Launcher launcher;

        LauncherSetupTask(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // LauncherSetup.prepare runs first on this background thread. The wave effect is then
            // posted to the main thread, and the wallpaper and app list load here.
            LauncherSetup.prepare(launcher);

            launcher.handler.post(new WaveStartTask(this));
            BackgroundSetup.start(launcher);
            BackgroundSetup.startForApplication(LauncherApplication.getInstance());
        }

    }

    static final class WaveStartTask implements Runnable {
        final LauncherSetupTask task;

        WaveStartTask(LauncherSetupTask task) {
            super();
            this.task = task;
        }

        @Override
        public void run() {
            // Requests a redraw of the background, then starts the wave effect on the main thread.
            this.task.launcher.backgroundView.postInvalidate();
            WaveEffect.start(this.task.launcher);
        }
    }

    static final class WidgetDeleteThread extends Thread {
        final Launcher launcher;
        final int widgetId;

        WidgetDeleteThread(Launcher launcher, String threadName, int widgetId) {
            super(threadName);
            this.launcher = launcher;
            this.widgetId = widgetId;
        }

        @Override
        public void run() {
            // Frees the widget id in the host on this thread.
            launcher.widgetHost.deleteCmaWidgetId(widgetId);
        }
    }

    static final class CleanerPromoClickListener implements View.OnClickListener {
        final Launcher launcher;

        CleanerPromoClickListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onClick(View v) {
            // In the referrer, %3D stands for '=' and %26 for '&', so the whole referrer travels
            // as a single query parameter.
            String uri = "market://details?id=com.zenlanor.clean&referrer=channel_id%3Dclauncher"
                    + "%26utm_source%3Dclauncher"
                    + "%26utm_medium%3Duninstall_app" + "%26utm_campaign%3Duninstall_app";
            // The store page opens only when an activity resolves the VIEW intent for it;
            // otherwise a short toast is shown.
            if (LauncherUtils.canOpenUri(launcher, uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.startActivity(intent);
            } else {
                Toast.makeText(launcher, R.string.txt_google_play_not_found, Toast.LENGTH_SHORT).show();
            }
            // The promotion closes whether or not the store page could be opened.
            if (launcher.cleanerPromoDialog.isShowing())
                launcher.cleanerPromoDialog.dismiss();
            EventReporter.report();
        }
    }

    static final class PromoCancelClickListener implements View.OnClickListener {
        final Launcher launcher;

        PromoCancelClickListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onClick(View v) {
            // Cancel only dismisses the promotion.
            launcher.onPromoButtonClick();
        }
    }

    static final class PackageRemovedTimerTask extends TimerTask {
        final Launcher launcher;

        PackageRemovedTimerTask(Launcher launcher) {
            super();
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Posts message 103 to the launcher handler; StorageLowTimerTask sends the same code.
            Message msg = launcher.handler.obtainMessage();
            msg.what = 103;
            msg.sendToTarget();
        }
    }

    static final class CleanerCancelClickListener implements View.OnClickListener {
        final Launcher launcher;

        CleanerCancelClickListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onClick(View v) {
            // Dismissed only while it is showing.
            if (launcher.cleanerDialog.isShowing()) {
                launcher.cleanerDialog.dismiss();
            }
        }
    }

    static final class CleanerClickListener implements View.OnClickListener {
        final Launcher launcher;

        CleanerClickListener(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onClick(View v) {
            // The hand-off is counted before it is known whether the store page can open.
            BrowserHelper.getInstance().onExternalLaunch();
            String uri = "market://details?id=com.zenlanor.clean"
                    + "&referrer=utm_source%3Dclauncher"
                    + "%26utm_medium%3Dhomepage_cleaner"
                    + "%26utm_campaign%3Dhomepage_cleaner";
            if (LauncherUtils.canOpenUri(launcher, uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.startActivity(intent);
            } else {
                // Unlike the promotion's listener, this one leaves the cleaner dialog open.
                Toast.makeText(launcher, R.string.txt_google_play_not_found, Toast.LENGTH_SHORT).show();
            }
            EventReporter.report();
        }
    }

    static final class StorageLowTimerTask extends TimerTask {
        final Launcher launcher;

        StorageLowTimerTask(Launcher launcher) {
            super();
            this.launcher = launcher;
        }

        @Override
        public void run() {
            // Same message code 103 as PackageRemovedTimerTask, so the handler cannot tell the two apart.
            Message msg = launcher.handler.obtainMessage();
            msg.what = 103;
            msg.sendToTarget();
        }
    }
}
