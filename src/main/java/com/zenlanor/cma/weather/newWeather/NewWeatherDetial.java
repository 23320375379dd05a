/*
 * Shows, as plain text, the chosen city's name followed by its saved description and temperature.
 * The weather is read from the weather service's saved file each time the screen opens; with none
 * saved, the default description is shown instead.
 */
package com.zenlanor.cma.weather.newWeather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenlanor.cma.LauncherSetting;

/** Today's weather kept for the chosen city, in the chosen unit; without any, the default description only. */
public class NewWeatherDetial extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherSetting setting = LauncherSetting.getInstance();
        CurrentWeather weather = NewWeatherService.loadWeather(setting.getWeatherCityCode());
        // Only the value of C counts as Celsius; any other stored unit shows Fahrenheit.
        boolean celsius = setting.getTemperatureUnit() == TemperatureUnit.C.value;
        TextView text = new TextView(this);
        text.setText(setting.getSelectedCity() + "\n" + (weather == null ? WeatherUtils.getDefaultWeather(this).description
                : weather.description + "\n"
                + WeatherUtils.formatTemperature(celsius ? weather.temperatureCelsius : weather.temperatureFahrenheit)));
        setContentView(text);
    }
}
