package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric the way a user opens it: `mvn -q test-compile exec:java`
 * (the Launcher), or `-Dscreen=<activity class>` for another screen. Prints what the screen shows.
 */
public class RobolectricMain {
    public static void main(String[] args) {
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
            String screen = System.getProperty("screen", Launcher.class.getName());
            Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
            long end = System.currentTimeMillis() + 500; // background work posts to the main looper meanwhile
            TestApps.await(() -> System.currentTimeMillis() > end);
            System.out.println("== " + activity.getTitle());
            print(activity.getWindow().getDecorView(), "");
        }

        static void print(View view, String hidden) {
            String state = view.getVisibility() == View.VISIBLE ? hidden : "(hidden) ";
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(state + ((TextView) view).getText());
            } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) print(list.getAdapter().getView(i, null, list), state);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), state);
            }
        }
    }
}
