/*
 * Robolectric tests of the launcher's reactions to outside events: package install and removal
 * broadcasts, its prompt and cleaner dialogs, a repeating tick broadcast, app-widget bookkeeping,
 * and one-time settings clearing. Each test starts a Launcher through LauncherTest.start with Mail
 * installed, then drives broadcasts, handler messages, timer tasks or the main looper. Assertions
 * read Robolectric's shadows of started activities, broadcasts, toasts and logs.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.android.internal.appwidget.IAppWidgetService;
import com.zenlanor.cma.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherHandlersTest {
    final LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

    /**
     * Mail is installed first, so the launcher has an app to show and to offer.
     */
    Launcher start() throws Exception {
        TestApps.install("com.example.mail", "Mail", 1, true);
        return LauncherTest.start();
    }

    /**
     * Each stats report appears as one log line under the StatsAgent tag, so the count of those
     * lines is the number of reports.
     */
    int reports() {
        return ShadowLog.getLogsForTag("StatsAgent").size();
    }

    @Test
    public void newPackageIsOfferedAndOpenedOnOk() throws Exception {
        Launcher launcher = start();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail")));
        // Lets the main looper handle the broadcast before the dialog is checked.
        TestApps.idle();
        assertTrue(launcher.packageDialog.isShowing());
        // OK launches the newly added package, dismisses the dialog, and files one report.
        launcher.packageDialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(launcher.packageDialog.isShowing());
        assertEquals(1, reports());

        launcher.pendingPackageName = null; // OK does nothing without a package
        launcher.packageDialog.show();
        launcher.packageDialog.findViewById(R.id.btn_ok).performClick();
        // With no package name set, OK leaves the dialog open.
        assertTrue(launcher.packageDialog.isShowing());
        launcher.packageDialog.findViewById(R.id.btn_cacel).performClick();
        assertFalse(launcher.packageDialog.isShowing());
        // Cancel files a report too, bringing the total to two.
        assertEquals(2, reports());
    }

    @Test
    public void confirmedPromptIsSavedAppliedAndNotShownAgain() throws Exception {
        Launcher launcher = start();
        // Sending message 5 to the launcher's handler brings up the prompt dialog.
        launcher.handler.sendEmptyMessage(5);
        TestApps.idle();
        assertTrue(launcher.promptDialog.isShowing());
        launcher.promptDialog.findViewById(R.id.ok).performClick();
        // Confirming asks for a new layout and sets FLAG_FULLSCREEN on the window.
        assertTrue(launcher.rootView.isLayoutRequested());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        launcher.handler.sendEmptyMessage(5);
        TestApps.idle();
        // After a confirmation, message 5 no longer shows the dialog.
        assertFalse(launcher.promptDialog.isShowing());
        // A freshly started launcher comes up fullscreen, so the choice outlives the instance.
        assertTrue((start().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void cleanerIsPromotedUntilInstalled() throws Exception {
        Launcher launcher = start();
        // Runs the timer task directly instead of waiting for its schedule.
        new Launcher.CleanerPromptTimerTask(launcher).run();
        TestApps.idle();
        assertTrue(launcher.cleanerDialog.isShowing());
        // No app store is installed yet, so OK shows the not-found toast.
        launcher.cleanerDialog.findViewById(R.id.btn_ok).performClick(); // no app store
        assertEquals(app.getString(R.string.txt_google_play_not_found), ShadowToast.getTextOfLatestToast());
        launcher.cleanerDialog.findViewById(R.id.btn_cacel).performClick();
        assertFalse(launcher.cleanerDialog.isShowing());

        // Removing another package triggers the promotion, which appears asynchronously; hence the
        // wait.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));
        TestApps.await(() -> launcher.cleanerPromoDialog.isShowing());
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a store activity that handles VIEW market: URIs with the DEFAULT category, so
        // the next OK can resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(TestApps.install("com.example.store", "Store", 1, false), market);
        launcher.cleanerPromoDialog.findViewById(R.id.btn_ok).performClick();
        // The referrer arrives percent-encoded inside the market URI, with "%3D" standing for "=".
        assertTrue(shadowOf(launcher).getNextStartedActivity().getData().toString().contains("utm_medium%3Duninstall_app"));
        assertFalse(launcher.cleanerPromoDialog.isShowing());

        TestApps.install("com.zenlanor.clean", "Clean", 1, true);
        // Dismissed first, so that isShowing reflects only the next run.
        launcher.cleanerDialog.dismiss();
        new Launcher.CleanerPromptTimerTask(launcher).run();
        TestApps.idle();
        // Once the cleaner package is installed, the task shows nothing.
        assertFalse(launcher.cleanerDialog.isShowing());
    }

    @Test
    public void scheduledActionIsSentWhileInFront() throws Exception {
        Launcher launcher = start();
        // One tick is sent on start, and another after each scheduledInterval while the launcher
        // is resumed.
        assertEquals(1, TestApps.broadcasts("com.zenlanor.cma.action.HOME_TICK"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launcher.scheduledInterval));
        assertEquals(2, TestApps.broadcasts("com.zenlanor.cma.action.HOME_TICK"));
        launcher.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * launcher.scheduledInterval));
        // After onPause, two whole intervals pass with no new tick.
        assertEquals(2, TestApps.broadcasts("com.zenlanor.cma.action.HOME_TICK"));
    }

    @Test
    public void boundWidgetsAreUpdatedAndUnplacedIdsDeleted() throws Exception {
        final List<Integer> deleted = new ArrayList<Integer>();
        // Replaces AppWidgetHost's static service with a proxy. It reports ids 7 and 8 for the
        // host, records the second argument of each deleteAppWidgetId call, and returns null for
        // every other call.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getAppWidgetIdsForHost")) return new int[] {7, 8};
                    if (method.getName().equals("deleteAppWidgetId")) deleted.add((Integer) args[1]);
                    return null;
                }));
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        // Only id 7 is bound to a provider, which leaves id 8 unplaced.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, clock);
        try {
            start();
            TestApps.await(() -> deleted.size() == 1);
            assertEquals(8, (int) deleted.get(0));
            // The one update broadcast goes to the clock's provider, carrying id 7.
            assertEquals(1, TestApps.broadcasts(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            Intent update = shadowOf(app).getBroadcastIntents().get(0);
            assertEquals(clock.provider, update.getComponent());
            assertEquals(7, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        } finally {
            // The static field is reset even on failure, so other tests do not see the proxy.
            ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", null);
        }
    }

    @Test
    public void settingsAreClearedOnceAndTheUpdateNoticeShownOnce() throws Exception {
        // Seeds a stored prompt flag and last_version 0 before start, so both the clearing and the
        // update notice are due.
        LauncherApplication.prefs().edit().putBoolean("prompt_fullscreen", true).putInt("last_version", 0).apply();
        AppSettings.getInstance().setClearSettings(true);
        Launcher launcher = start();
        assertFalse(AppSettings.getInstance().shouldClearSettings());
        // Clearing removes the stored prompt flag and resets the clear request, so it happens only
        // once.
        assertFalse(LauncherApplication.prefs().contains("prompt_fullscreen"));
        assertEquals(0, launcher.workspace.getSelectedItemPosition());
        // With last_version 0, start shows the update notice toast.
        assertEquals(app.getString(R.string.txt_update_info), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        start();
        // The second start shows no toast, so the notice appears once.
        assertNull(ShadowToast.getLatestToast());
    }
}
