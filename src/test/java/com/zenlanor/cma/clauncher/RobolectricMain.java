/*
 * Runs the app inside Robolectric from a plain main method and prints the chosen screen's visible
 * text. System properties pick a theme, a weather city and a weather server. Start installs three
 * sample apps, applies those settings, then builds the requested activity. It also builds and
 * starts every service that activity started, waits a second for background work, and walks the
 * window's views, printing text and adapter rows.
 */
package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlanor.cma.LauncherSetting;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.widget.BaseDetailsActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric the way a user opens it: `mvn -q test-compile exec:java`
 * (the Launcher), or `-Dscreen=<activity class>` for another screen (`-Dtheme=<zip url>`: the theme
 * details); `-Dcity=<code>` chooses the weather city and `-Dweather=<url>` the weather server.
 * Prints what the screen shows.
 */
public class RobolectricMain {
    public static void main(String[] args) {
        // Runs Start as a JUnit test, since the Robolectric runner is what supplies the Android
        // environment. Any failure's trace goes to stderr, and the exit status is 0 only on
        // success.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            // the device's part: a few installed apps
            TestApps.install("com.example.calendar", "Calendar", 1000, true);
            TestApps.install("com.example.camera", "Camera", 2000, true);
            TestApps.install("com.example.mail", "Mail", 3000, true);
            // The one city value is passed as both arguments.
            if (System.getProperty("city") != null) LauncherSetting.getInstance().setSelectedCity(System.getProperty("city"), System.getProperty("city"));
            if (System.getProperty("weather") != null) LauncherSetting.getInstance().setWeatherServer(System.getProperty("weather"));
            String screen = System.getProperty("screen", Launcher.class.getName()), url = System.getProperty("theme");
            Intent intent = new Intent();
            if (url != null) { // the theme store's part
                ThemeInfoModel theme = new ThemeInfoModel();
                // The id is the URL's last segment with ".zip" removed, so a URL ending in
                // /dark.zip gives "dark". replace removes every ".zip" in that segment.
                theme.id = url.substring(url.lastIndexOf('/') + 1).replace(".zip", "");
                theme.downloadUrl = url;
                intent.putExtra(BaseDetailsActivity.EXTRA_THEME, theme);
                // A theme URL overrides any -Dscreen value.
                screen = BaseDetailsActivity.class.getName();
            }
            Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
            // Takes started services one at a time until none remain, so a service started while
            // another runs is also run. Each is created and given one start command, with flags 0
            // and startId 1.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1); // a device runs the services the screen starts
            }
            long end = System.currentTimeMillis() + 1000; // background work posts to the main looper meanwhile
            // Waits one second of wall time while the main looper keeps running posted work.
            TestApps.await(() -> System.currentTimeMillis() > end);
            System.out.println("== " + activity.getTitle());
            print(activity.getWindow().getDecorView(), "");
        }

        static void print(View view, String hidden) {
            // A visible view keeps its ancestors' prefix, and a hidden one switches to "(hidden)
            // ". Everything below a hidden view is therefore marked hidden.
            String state = view.getVisibility() == View.VISIBLE ? hidden : "(hidden) ";
            // Empty text views print nothing.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(state + ((TextView) view).getText());
            } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                AdapterView<?> list = (AdapterView<?>) view;
                // Adapter rows are rendered fresh through getView, so every item prints, not just
                // the laid-out children. This branch comes before the ViewGroup branch, so an
                // AdapterView's own children are not walked.
                for (int i = 0; i < list.getAdapter().getCount(); i++) print(list.getAdapter().getView(i, null, list), state);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), state);
            }
        }
    }
}
