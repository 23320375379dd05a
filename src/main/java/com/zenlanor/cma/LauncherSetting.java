/*
 * Singleton over the application's shared preferences for the weather card: the selected city's
 * name and code, the temperature unit and the weather server's base URL. Each getter reads a
 * stored value or a default, and each setter writes through apply.
 */
package com.zenlanor.cma;

import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;

/** The weather card's settings, kept across restarts. */
public final class LauncherSetting {
    private static final LauncherSetting INSTANCE = new LauncherSetting();

    public static LauncherSetting getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.prefs();
    }

    public String getWeatherCityCode() {
        // Null until setSelectedCity has stored a code.
        return prefs().getString("weather_city_code", null);
    }

    /** The chosen city's name, or null. */
    public String getSelectedCity() {
        return prefs().getString("weather_city", null);
    }

    public void setSelectedCity(String name, String code) {
        // Name and code are put in one edit, so they are stored as a pair.
        prefs().edit().putString("weather_city", name).putString("weather_city_code", code).apply();
    }

    public int getTemperatureUnit() {
        // With nothing stored, the unit is TemperatureUnit.C's value.
        return prefs().getInt("temperature_unit", TemperatureUnit.C.value);
    }

    public void setTemperatureUnit(int unit) {
        prefs().edit().putInt("temperature_unit", unit).apply();
    }

    /** The weather server's base URL: a city's weather is at <base>/<city code>.json. */
    public String getWeatherServer() {
        return prefs().getString("weather_server", "http://127.0.0.1:8000");
    }

    public void setWeatherServer(String url) {
        prefs().edit().putString("weather_server", url).apply();
    }
}
