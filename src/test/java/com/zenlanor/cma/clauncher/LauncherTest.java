/*
 * Robolectric tests on a 480×800 dp configuration that start the Launcher and check its workspace
 * grid, swipe gestures, quick panel and the latest-installed and latest-used screens. Three apps
 * are installed before each test. The static helpers start the launcher and wait for background
 * loading, render adapter rows to read titles and icons, build synthetic swipes, and advance the
 * main looper so animations finish. LauncherHandlersTest reuses start.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledActivity;
import com.zenlanor.cma.clauncher.latestused.LatestUsedActivity;
import com.zenlanor.elegant.util.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LauncherTest {
    @Before
    public void installApps() throws Exception {
        // The values 1000, 3000 and 2000 give the newest-first order that the latest-installed
        // test expects: Mail, Camera, Calendar.
        TestApps.install("com.example.calendar", "Calendar", 1000, true);
        TestApps.install("com.example.mail", "Mail", 3000, true);
        TestApps.install("com.example.camera", "Camera", 2000, true);
    }

    static Launcher start() throws Exception {
        // setup() takes the activity through create, start and resume.
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Apps and the themes directory are filled in the background, so start waits until both
        // are present.
        TestApps.await(() -> launcher.workspace.getAdapter().getCount() > 0 && new File(launcher.getFilesDir(), "themes").isDirectory());
        return launcher;
    }

    static String label(ListAdapter adapter, int position) {
        // Renders the row at that position with no parent and reads its title text.
        return TestApps.text(adapter.getView(position, null, null), R.id.title);
    }

    static Bitmap icon(ListAdapter adapter, int position) {
        // Expects the row's ImageView to hold an IconDrawable and returns that drawable's bitmap.
        return ((IconDrawable) ((ImageView) adapter.getView(position, null, null).findViewById(R.id.icon)).getDrawable()).getBitmap();
    }

    static void animate() {
        // One second of main-looper time lets the running animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startShowsTheLaunchableAppsAndFillsTheModel() throws Exception {
        Launcher launcher = start();
        ListAdapter apps = launcher.workspace.getAdapter();
        assertEquals(3, apps.getCount());
        // Only membership is checked, not the order of the three labels.
        assertTrue(Arrays.asList(label(apps, 0), label(apps, 1), label(apps, 2)).containsAll(Arrays.asList("Calendar", "Mail", "Camera")));
        // The grid shows the model's own Bitmap instance, not a copy.
        assertSame(((AppInfo) apps.getItem(0)).getIcon(), icon(apps, 0));
        AppInfo mail = null;
        for (AppInfo app : LauncherApplication.getInstance().model.allApps.data) if (app.title.equals("Mail")) mail = app;
        assertEquals("com.example.mail.Main", mail.getComponentName().getClassName());
        // At 480 dp wide, each 80 dp column gives 480 / 80 = 6 columns.
        assertEquals(480 / 80, launcher.workspace.getNumColumns()); // onLayoutReady
        View icon = launcher.workspace.getChildAt(2);
        // The third child's animation has a start delay of 80, so the icons lift one after
        // another.
        TestApps.await(() -> icon.animate().getStartDelay() == 80); // the wave lifts it in its turn
        assertEquals(0, icon.getTranslationY(), 0); // and it settles
    }

    static GridView grid(android.app.Activity activity) {
        // These screens are expected to put a GridView as the first child of the content frame.
        return (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Sends only DOWN at (10, 10) and UP 100 ms later at (10+dx, 10+dy), with no MOVE events in
     * between.
     */
    static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }

    @Test
    public void swipeOpensTheLeftScreenAndBackClosesIt() throws Exception {
        Launcher launcher = start();
        swipe(launcher.workspace, DisplayUtils.dp2px(20), 0); // too short
        assertEquals(View.GONE, launcher.overlayView.getVisibility());

        swipe(launcher.workspace, DisplayUtils.dp2px(200), 0);
        assertEquals(View.VISIBLE, launcher.overlayView.getVisibility());
        assertTrue(launcher.isAnimating);
        animate();
        assertFalse(launcher.isAnimating);
        // Once the animation ends, the overlay has replaced the content.
        assertEquals(View.GONE, launcher.contentView.getVisibility());

        launcher.onBackPressed();
        assertEquals(View.VISIBLE, launcher.contentView.getVisibility());
        animate();
        assertEquals(View.GONE, launcher.overlayView.getVisibility());
        // Closing restores the content layer's getSa() to 1 and clears the static overlayShown
        // flag.
        assertEquals(1f, launcher.contentLayer.getSa(), 0);
        assertFalse(Launcher.overlayShown);

        launcher.hideContentOnly = true; // only the workspace hides; home closes the overlay
        swipe(launcher.workspace, DisplayUtils.dp2px(200), 0);
        animate();
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        assertEquals(View.VISIBLE, launcher.contentView.getVisibility());
        // An ACTION_MAIN new intent, as a home press delivers, closes the overlay.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        animate();
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
        assertFalse(Launcher.overlayShown);
    }

    @Test
    public void quickPanelOpensTheAppListsAndIsReleasedWhenTheLauncherLeaves() throws Exception {
        Launcher launcher = start();
        // A vertical swipe opens the quick panel instead of the overlay.
        swipe(launcher.workspace, 0, DisplayUtils.dp2px(200));
        assertTrue(launcher.quickPanel.isShowing());
        launcher.quickPanel.getContentView().findViewById(R.id.latest_used).performClick();
        assertEquals(LatestUsedActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(launcher.quickPanel.isShowing());
        swipe(launcher.workspace, 0, DisplayUtils.dp2px(200));
        // Stopping the launcher dismisses the panel and releases its content view.
        launcher.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.quickPanel.isShowing());
        assertNull(launcher.quickPanel.getContentView());
    }

    @Test
    public void latestInstalledListsNewestFirstWithShortTitlesEvenBeforeTheLauncher() {
        // The launcher's model is emptied so the screen must build its list without it.
        LauncherApplication.getInstance().model.allApps.data.clear();
        LatestInstalledActivity activity = Robolectric.buildActivity(LatestInstalledActivity.class).setup().get();
        ListAdapter adapter = grid(activity).getAdapter();
        // Titles longer than four characters are cut to four plus "..": "Camera" becomes "Came.."
        // and "Calendar" becomes "Cale..", while "Mail" stays whole.
        assertEquals(Arrays.asList("Mail", "Came..", "Cale.."), Arrays.asList(label(adapter, 0), label(adapter, 1), label(adapter, 2)));
    }

    @Test
    public void latestUsedShowsRecentTasksWithCachedOrDefaultIcons() throws Exception {
        start();
        TestApps.install("com.example.settings", "Settings", 500, false); // not on the workspace: no cached icon
        ActivityManager.RecentTaskInfo mail = new ActivityManager.RecentTaskInfo(), settings = new ActivityManager.RecentTaskInfo();
        mail.baseIntent = new Intent().setClassName("com.example.mail", "com.example.mail.Main");
        settings.baseIntent = new Intent().setClassName("com.example.settings", "com.example.settings.Main");
        // Two recent tasks in order, Mail then Settings, each named by its base intent's
        // component.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService("activity")).setRecentTasks(Arrays.asList(mail, settings));

        LatestUsedActivity activity = Robolectric.buildActivity(LatestUsedActivity.class).setup().get();
        ListAdapter adapter = grid(activity).getAdapter();
        assertEquals(Arrays.asList("Mail", "Sett.."), Arrays.asList(label(adapter, 0), label(adapter, 1)));
        // Mail's row reuses the icon cache's own bitmap for its base intent.
        assertSame(LauncherApplication.getInstance().iconCache.getIcon(mail.baseIntent), icon(adapter, 0));
        assertSame(icon(adapter, 1), icon(adapter, 1)); // the one shared default icon
    }
}
