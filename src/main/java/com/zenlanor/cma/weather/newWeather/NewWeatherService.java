/*
 * Fetches, saves and serves the weather for the city code stored in LauncherSetting.
 * onStartCommand fills the shared currentWeather from the saved file while it is null, and on a
 * refresh request it runs update on its own thread. update downloads the JSON, parses it, writes
 * it under files/weather and only then publishes it. loadWeather reads that same file for other
 * screens.
 */
package com.zenlanor.cma.weather.newWeather;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.LauncherSetting;
import com.zenlanor.cma.clauncher.LauncherApplication;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the chosen city's weather. Started with key_update_weather_right_now it fetches it from the
 * weather server (LauncherSetting), keeps it and broadcasts action_get_weather_scuess; a failed
 * fetch changes nothing.
 */
public class NewWeatherService extends Service {
    /**
     * Static, so it is shared within the process; update replaces it from its background thread.
     */
    public static CurrentWeather currentWeather;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String city = LauncherSetting.getInstance().getWeatherCityCode();
        // With no city chosen, a start does nothing.
        if (!TextUtils.isEmpty(city)) {
            if (currentWeather == null) currentWeather = loadWeather(city);
            if (intent != null && intent.getIntExtra("key_update_weather_right_now", 0) == 1) {
                // The fetch runs on a separate thread because Android forbids network access on
                // the main thread.
                new Thread("WeatherUpdate") {
                    @Override
                    public void run() {
                        update(city);
                    }
                }.start();
            }
        }
        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private void update(String city) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    LauncherSetting.getInstance().getWeatherServer() + "/" + Uri.encode(city) + ".json").openConnection();
            String json;
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
                json = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
            // Parsed before writing, so text that is not valid weather JSON never replaces the
            // saved file or currentWeather.
            CurrentWeather weather = CurrentWeather.fromJson(json);
            OutputStream out = new FileOutputStream(file(city));
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            currentWeather = weather;
            // Sent only after both the file and currentWeather hold the new weather.
            sendBroadcast(new Intent("action_get_weather_scuess").setPackage(getPackageName()));
        } catch (IOException | JSONException e) {
            Log.w("NewWeatherService", "weather not updated for " + city, e);
        }
    }

    private static File file(String city) {
        File folder = new File(LauncherApplication.getInstance().getFilesDir(), "weather");
        folder.mkdirs();
        // Encoding keeps a "/" in a code from making a subfolder: code "a/b" is saved as
        // a%2Fb.json.
        return new File(folder, Uri.encode(city) + ".json");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The weather kept for the city, or null. */
    public static CurrentWeather loadWeather(String city) {
        try {
            // A city never fetched has no file; the resulting FileNotFoundException is an
            // IOException, so the result is null.
            return CurrentWeather.fromJson(read(new FileInputStream(file(city))));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
