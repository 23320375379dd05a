package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.WeatherRefresher;

/**
 * Receives the three actions added below on behalf of one weather layer.
 */
public class LeftScreenWeatherLayer$Layer_Receiver extends BroadcastReceiver{
    IntentFilter filter = new IntentFilter();
    final LeftScreenWeatherLayer layer;

    public LeftScreenWeatherLayer$Layer_Receiver(LeftScreenWeatherLayer weatherLayer) {
        this.layer = weatherLayer;
        filter.addAction("action_get_weather_scuess");
        filter.addAction("action_changed_temperature_type");
        filter.addAction("com.zenlanor.cma.weather.toCityChanged");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Weather and unit changes both redraw from the service's cached weather. That may be null
        // after the last detach, and updateWeather then does nothing. A city change only triggers
        // a refresh.
        if (intent.getAction().equals("action_get_weather_scuess")) {
            layer.updateWeather(NewWeatherService.currentWeather);
        } else if (intent.getAction().equals(
                "action_changed_temperature_type")) {
            layer.updateWeather(NewWeatherService.currentWeather);
        } else if (intent.getAction().equals(
                "com.zenlanor.cma.weather.toCityChanged")) {
            WeatherRefresher
                    .refresh(layer.getContext());
        }
    }
    
}
