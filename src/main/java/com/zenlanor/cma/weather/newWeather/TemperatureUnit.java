/*
 * Temperature units with int codes: C is 0, F is 1.
 */
package com.zenlanor.cma.weather.newWeather;

public enum TemperatureUnit {
    C(0), F(1);

    public final int value;

    TemperatureUnit(int value) {
        this.value = value;
    }
}
