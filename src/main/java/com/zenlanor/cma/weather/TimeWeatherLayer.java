package com.zenlanor.cma.weather;

/** Counts the weather layers attached to a window: they share one weather service. */
public final class TimeWeatherLayer {
    public static int attachCount;

    private TimeWeatherLayer() {
    }
}
