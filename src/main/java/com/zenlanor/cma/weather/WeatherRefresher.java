package com.zenlanor.cma.weather;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;

public final class WeatherRefresher {
    private WeatherRefresher() {
    }

    /** Asks the weather service to fetch the chosen city's weather now. */
    public static void refresh(Context context) {
        context.startService(new Intent(context, NewWeatherService.class).putExtra("key_update_weather_right_now", 1));
    }
}
