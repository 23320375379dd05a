package com.zenlanor.elegant.net;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpReporter {
    private HttpReporter() {
    }

    /** Requests url followed by params off the UI thread; a failure is ignored. */
    public static void report(Context context, final String url, final String params) {
        new Thread("HttpReporter") {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + params).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException ignored) {
                    // reports are best effort
                }
            }
        }.start();
    }
}
