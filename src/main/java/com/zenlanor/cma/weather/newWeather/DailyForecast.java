package com.zenlanor.cma.weather.newWeather;

/** One day of a forecast; date is yyyy-MM-dd. */
public class DailyForecast {
    public String date;
    public int weatherCode;
    public int highCelsius;
    public int lowCelsius;
    public int highFahrenheit;
    public int lowFahrenheit;
}
