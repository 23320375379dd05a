/*
 * Holds one city's weather and parses it from the JSON text that the weather service fetches and
 * saves. fromJson builds a fresh object, copies the top-level fields and appends one DailyForecast
 * per array element, in array order.
 */
package com.zenlanor.cma.weather.newWeather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A city's weather now, with its forecast from today on. */
public class CurrentWeather {
    public String cityName;
    public int weatherCode;
    public String description;
    public int temperatureCelsius;
    public int temperatureFahrenheit;
    public final ArrayList<DailyForecast> dailyForecasts = new ArrayList<DailyForecast>();

    /** Reads the JSON form: these fields by name, dailyForecasts as an array of DailyForecast's fields. */
    public static CurrentWeather fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        CurrentWeather weather = new CurrentWeather();
        // optString yields "" rather than failing when cityName or description is absent.
        weather.cityName = object.optString("cityName");
        // getInt throws JSONException when a key is missing or not numeric, so a missing
        // temperature rejects the whole text, while a number sent as the string "21" is accepted.
        weather.weatherCode = object.getInt("weatherCode");
        weather.description = object.optString("description");
        weather.temperatureCelsius = object.getInt("temperatureCelsius");
        weather.temperatureFahrenheit = object.getInt("temperatureFahrenheit");
        // An empty array leaves dailyForecasts empty; a missing array key throws.
        JSONArray days = object.getJSONArray("dailyForecasts");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            DailyForecast forecast = new DailyForecast();
            forecast.date = day.getString("date");
            forecast.weatherCode = day.getInt("weatherCode");
            forecast.highCelsius = day.getInt("highCelsius");
            forecast.lowCelsius = day.getInt("lowCelsius");
            forecast.highFahrenheit = day.getInt("highFahrenheit");
            forecast.lowFahrenheit = day.getInt("lowFahrenheit");
            weather.dailyForecasts.add(forecast);
        }
        return weather;
    }
}
