/*
 * Tests the theme details screen's download button against a local server that sends the zip built
 * by ThemeApplyTest.themeFile. The server serves only /blue.zip: it writes 100 bytes, flushes, and
 * pauses two seconds before the rest when the URL has a query, so a download can be caught midway;
 * other paths get a 404. open builds a BaseDetailsActivity for theme blue at the given price and
 * records each status text the button shows. The tests then drive that button through a download,
 * a failure, its click guards, the paid prompt and leaving the screen.
 */
package com.zenlanor.elegant.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.ThemeApplyTest;
import com.zenlanor.cma.clauncher.TestApps;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.local.LocalThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each text the status view took, in order; empty means no download began.
     */
    final List<String> shown = new ArrayList<String>();
    final HttpServer server = TestApps.serve(exchange -> {
        // The zip is rebuilt on every request; empty properties are enough for a download.
        byte[] zip = Files.readAllBytes(ThemeApplyTest.themeFile(app.getCacheDir(), "").toPath());
        boolean found = exchange.getRequestURI().getPath().equals("/blue.zip");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? zip.length : -1);
        if (found) {
            OutputStream body = exchange.getResponseBody();
            body.write(zip, 0, 100);
            // The flush sends the first 100 bytes before any pause, so the client sees the
            // transfer begin.
            body.flush();
            try { Thread.sleep(exchange.getRequestURI().getQuery() == null ? 0 : 2000); } catch (InterruptedException e) { }
            body.write(zip, 100, zip.length - 100);
        }
        exchange.close();
    });

    @After
    public void stop() {
        server.stop(0);
    }

    BaseDetailsActivity open(String path, String price) {
        ThemeInfoModel theme = new ThemeInfoModel();
        theme.id = "blue";
        theme.price = price;
        // The path may carry a query, which selects the slow answer.
        theme.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        BaseDetailsActivity activity = Robolectric.buildActivity(BaseDetailsActivity.class,
                new Intent().putExtra(BaseDetailsActivity.EXTRA_THEME, theme)).setup().get();
        // Added after setup, so only texts set by later clicks are recorded.
        activity.downloadBottom.statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        return activity;
    }

    @Test
    public void freeThemeDownloadsAppliesThroughTheLauncherAndOpensApplied() throws Exception {
        BaseDetailsActivity details = open("/blue.zip", "0");
        details.downloadBottom.performClick();
        TestApps.await(() -> details.downloadBottom.getStatus() == DownloadStatus.FINISHED);
        // The first status text is the connecting message; 100% shows at some point before
        // FINISHED.
        assertEquals(app.getString(R.string.txt_item_download_bottom_connecting), shown.get(0));
        assertTrue(shown.contains("100%"));
        assertFalse(details.isBusy);
        File file = new File(app.getFilesDir(), "themes/blue.zip");
        // The saved file holds the whole zip, more than its 30000-byte wallpaper.
        assertTrue(file.length() > 30000);

        // Resets the click debounce so the next click counts.
        details.lastClickTime = 0;
        details.downloadBottom.performClick(); // a finished download applies
        Intent apply = shadowOf(details).getNextStartedActivity();
        // The started intent carries the saved file, and the test then feeds it to a Launcher that
        // performs the apply.
        assertEquals(file.getPath(), apply.getStringExtra("theme_file"));
        TestApps.await(() -> details.isApplied && details.downloadBottom.getStatus() == DownloadStatus.APPLIED);
        Robolectric.buildActivity(Launcher.class, apply).setup();
        TestApps.await(() -> new LocalThemeManager(app).isApplied("blue"));
        // A new details screen for an applied id opens already in APPLIED.
        assertSame(DownloadStatus.APPLIED, open("/blue.zip", "0").downloadBottom.getStatus());
        details.downloadBottom.performClick();
        // Clicking an applied theme only shows a toast.
        assertEquals(app.getString(R.string.theme_already_applied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileEndsFailedWithItsReport() throws Exception {
        BaseDetailsActivity details = open("/gone.zip", "0");
        details.downloadBottom.performClick();
        TestApps.await(() -> details.downloadBottom.getStatus() == DownloadStatus.FAILED);
        // The failure report keeps the HTTP status as error_info, along with the network mode.
        assertEquals("404", details.statParams.get("error_info"));
        assertTrue(details.statParams.containsKey("network_mode"));
        assertFalse(details.isBusy);
    }

    @Test
    public void clickRulesGuardTheDownload() throws Exception {
        BaseDetailsActivity details = open("/blue.zip", "0");
        details.lastClickTime = System.currentTimeMillis(); // too soon after the last click
        details.downloadBottom.performClick();
        details.lastClickTime = 0;
        details.isBusy = true;
        details.downloadBottom.performClick();
        // A click right after the last one, and a click while busy, both do nothing.
        assertTrue(shown.isEmpty());
        details.isBusy = false;
        // With no active network a click toasts and does not download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        details.downloadBottom.performClick();
        assertEquals(app.getString(R.string.theme_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isEmpty());
        // A FINISHED status skips the network check and starts the apply.
        details.downloadBottom.updateState(DownloadStatus.FINISHED, 0); // applies offline
        details.downloadBottom.performClick();
        assertEquals("blue", shadowOf(details).getNextStartedActivity().getStringExtra("theme_id"));
    }

    @Test
    public void paidThemePromptsForTheUpgradeInsteadOfDownloading() throws Exception {
        // A nonzero price makes the click prompt instead of downloading.
        BaseDetailsActivity details = open("/blue.zip", "2.5");
        details.downloadBottom.performClick();
        PromptDialog prompt = details.promptDialog;
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(prompt.isShowing());
        details.lastClickTime = 0;
        details.downloadBottom.performClick();
        // The second click reuses the same prompt.
        assertSame(prompt, details.promptDialog);
        prompt.findViewById(R.id.ok).performClick();
        // OK opens a link whose data carries the referrer and then closes the prompt.
        assertTrue(shadowOf(details).getNextStartedActivity().getData().toString().contains("&referrer=channel_id%3DiOS_Free"));
        assertFalse(prompt.isShowing());
        // The fifth StatsAgent log is the upgrade click.
        assertEquals("xl_prime_click_upgradenow_btn", ShadowLog.getLogsForTag("StatsAgent").get(4).msg);
        assertTrue(shown.isEmpty());
    }

    @Test
    public void leavingStopsTheDownloadAndBackCloses() throws Exception {
        // The query makes the server stall after 100 bytes.
        BaseDetailsActivity details = open("/blue.zip?slow", "0");
        details.downloadBottom.performClick();
        details.onStop();
        TestApps.await(() -> !details.isBusy);
        Thread.sleep(2500);
        TestApps.idle();
        // By now the server's pause has passed; the stopped download is back at NORMAL and left no
        // file at the theme path.
        assertSame(DownloadStatus.NORMAL, details.downloadBottom.getStatus());
        assertFalse(new File(app.getFilesDir(), "themes/blue.zip").exists());
        details.findViewById(R.id.details_back).performClick();
        // The back view finishes the screen.
        assertTrue(details.isFinishing());
    }
}
