/*
 * Drives the launcher through theme and icon-set apply intents and checks what each apply leaves
 * behind: icons in the cache and on the workspace, the current theme, the wallpaper, the applied
 * mark, shared state and broadcasts. launch builds a Launcher with an intent, keeps its controller
 * and first instance in fields, and blocks until the apply's toast appears. Later applies in the
 * same test go through onNewIntent and wait on a higher toast count through awaitApplied.
 * themeFile builds the zip that the theme tests feed in, and ThemeDetailsTest serves the same zip.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.SharedState;
import com.zenlanor.cma.theme.PackageThemeSource;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.elegant.theme.local.LocalThemeManager;
import com.zenlanor.elegant.widget.CustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {
    final LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

    /** Starts the launcher with the intent; returns once the apply's toast shows. */
    Launcher launch(Intent intent) throws Exception {
        // started is taken before setup so it keeps naming the first instance; the restart test
        // compares it against controller.get() after a recreate.
        controller = Robolectric.buildActivity(Launcher.class, intent);
        started = controller.get();
        controller.setup();
        // The apply runs in the background and ends with one toast, so a count of 1 means no other
        // toast was shown during setup.
        awaitApplied(1);
        return started;
    }

    ActivityController<Launcher> controller;
    Launcher started;

    static void awaitApplied(final int count) throws Exception {
        // ShadowToast counts every toast in the test, so count is cumulative: a second apply in
        // the same test waits for 2.
        TestApps.await(() -> ShadowToast.shownToastCount() == count);
        // Checking the newest text as well means a failure toast that raises the count still fails
        // the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.theme_applied), ShadowToast.getTextOfLatestToast());
    }

    /** The apply's progress message; a launcher's timer may show another dialog after it. */
    static String progressMessage() {
        // Scans every dialog shown so far rather than only the latest one; returns null if no
        // progress dialog appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog) return TestApps.text(dialog.getWindow().getDecorView(), R.id.custom_progress_message);
        }
        return null;
    }

    @Test
    public void iconSetReplacesIconsAndAnEmptyTagBringsTheOwnOnesBack() throws Exception {
        // Launchable so it gets a workspace entry; the test later reads that entry at adapter
        // position 0.
        ComponentName mail = TestApps.install("com.example.mail", "Mail", 1, true);
        File set = new File(app.getFilesDir(), "blue");
        set.mkdirs();
        File icon = new File(set, "com.example.mail.png");
        // An empty file named after the package plus the png type; the shadow bitmap records the
        // path it was decoded from.
        new FileOutputStream(icon).close();
        Launcher launcher = launch(new Intent(ThemeManager.ACTION_APPLY_ICONS).putExtra("tag", "blue")
                .putExtra("type", "png").putExtra("source", set.getPath()).putExtra("key", "package"));
        assertEquals(app.getString(R.string.applying_icons), progressMessage());
        assertNull(shadowOf(launcher).getDialogById(5)); // removed

        Bitmap setIcon = app.iconCache.getIcon(new Intent().setComponent(mail));
        assertEquals(icon.getPath(), shadowOf(setIcon).getCreatedFromPath());
        // The cache holds the set's bitmap at once, but the workspace picks it up asynchronously,
        // so the identity check is polled.
        TestApps.await(() -> ((AppInfo) launcher.workspace.getAdapter().getItem(0)).getIcon() == setIcon);
        assertTrue(launcher.workspace.isEnabled());

        // An empty tag drops the set: after the second toast the icon no longer comes from a file
        // path.
        launcher.onNewIntent(new Intent(ThemeManager.ACTION_APPLY_ICONS).putExtra("tag", ""));
        awaitApplied(2);
        assertNull(shadowOf(app.iconCache.getIcon(new Intent().setComponent(mail))).getCreatedFromPath());
    }

    /** A theme zip whose wallpaper is big enough for several download progress steps. */
    public static File themeFile(File dir, String properties) throws IOException {
        // The name is fixed, so each call overwrites the zip left in dir by an earlier one.
        File file = new File(dir, "theme.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("theme.properties"));
        zip.write(properties.getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("wallpaper.png"));
        byte[] image = new byte[30000];
        // Seed 1 makes every build byte-identical, and random bytes barely compress, so the zip
        // stays above 30000 bytes, the size ThemeDetailsTest checks.
        new Random(1).nextBytes(image);
        zip.write(image);
        zip.close();
        return file;
    }

    @Test
    public void themeBecomesCurrentSetsItsWallpaperAndIsMarkedApplied() throws Exception {
        // The properties set a default screen of 2 and a live wallpaper component, both checked
        // below.
        File file = themeFile(app.getCacheDir(), "default_screen=2\nlive_wallpaper=com.example.live/.Wall\n");
        Launcher launcher = launch(new Intent(ThemeManager.ACTION_APPLY_THEME).putExtra("theme_id", "t1")
                .putExtra("theme_file", file.getPath()).putExtra("wallpaper", "wallpaper.png"));
        assertEquals(app.getString(R.string.applying_theme), progressMessage());
        assertNull(shadowOf(launcher).getDialogById(3));
        assertEquals("t1", ((PackageThemeSource) ThemeManager.getCurrentTheme()).getThemeId());
        assertEquals(2, ThemeManager.getCurrentTheme().getDefaultScreen());
        // The zip entry named by the wallpaper extra becomes the system wallpaper bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(new LocalThemeManager(app).isApplied("t1"));
        assertNull(SharedState.get("livewallpager")); // only a refresh stores it

        // A refresh apply of another id with no wallpaper extra: t2 is not marked applied, but the
        // live wallpaper lands in SharedState and prefs.
        launcher.onNewIntent(new Intent(ThemeManager.ACTION_APPLY_THEME).putExtra("theme_id", "t2")
                .putExtra("theme_file", file.getPath()).putExtra("refresh", true));
        awaitApplied(2);
        assertFalse(new LocalThemeManager(app).isApplied("t2"));
        assertEquals("com.example.live/.Wall", SharedState.get("livewallpager"));
        assertEquals("com.example.live/.Wall", LauncherApplication.prefs().getString("live_wallpaper", null));
        // One change broadcast across both applies, so the first apply sent none.
        assertEquals(1, TestApps.broadcasts(SharedState.ACTION_CHANGED));
    }

    @Test
    public void aThemeThatAsksForARestartRestartsTheLauncher() throws Exception {
        File file = themeFile(app.getCacheDir(), "restart=true\n");
        launch(new Intent(ThemeManager.ACTION_APPLY_THEME).putExtra("theme_id", "t3").putExtra("theme_file", file.getPath()));
        // The restart flag is already cleared when the toast shows; the recreate itself is posted
        // to the main looper, so idling it swaps the activity.
        assertFalse(AppSettings.getInstance().isRestartNeeded());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(started, controller.get());
        assertTrue(new LocalThemeManager(app).isApplied("t3")); // applied once, not again by the new launcher
    }
}
