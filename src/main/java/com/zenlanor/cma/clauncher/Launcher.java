package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherAnimator;
import com.zenlanor.elegant.util.DisplayUtils;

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
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.post(new Launcher$9(this));
    }
}
