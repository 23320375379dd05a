package com.zenlanor.cma.weather.newWeather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenlanor.cma.LauncherSetting;

/** Today's weather of the chosen city, in the chosen unit. */
public class NewWeatherDetial extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherSetting setting = LauncherSetting.getInstance();
        CurrentWeather weather = NewWeatherService.currentWeather != null ? NewWeatherService.currentWeather
                : NewWeatherService.loadWeather(setting.getWeatherCityCode());
        if (weather == null) weather = WeatherUtils.getDefaultWeather(this);
        boolean celsius = setting.getTemperatureUnit() == TemperatureUnit.C.value;
        TextView text = new TextView(this);
        text.setText(setting.getSelectedCity() + "\n" + weather.description + "\n"
                + WeatherUtils.formatTemperature(celsius ? weather.temperatureCelsius : weather.temperatureFahrenheit));
        setContentView(text);
    }
}
