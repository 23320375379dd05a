/*
 * Maps a weather code to an icon resource or a text glyph, and formats temperatures and weekdays
 * for the weather views. Every lookup goes through kind, which clamps the code to a valid array
 * index.
 */
package com.zenlanor.cma.weather.newWeather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Weather codes: 0 clear, 1 cloudy, 2 rain, 3 snow; any other shows as cloudy. */
public final class WeatherUtils {
    private static final int[] ICONS = {R.drawable.weather_clear, R.drawable.weather_cloudy, R.drawable.weather_rain,
            R.drawable.weather_snow};
    /**
     * Indexed by the same kind as ICONS, so both arrays must keep the same length and order.
     */
    private static final String[] GLYPHS = {"\u2600", "\u2601", "\u2602", "\u2744"};

    private WeatherUtils() {
    }

    private static int kind(int code) {
        // Out-of-range codes become 1: both -1 and 4 pick index 1.
        return code >= 0 && code < ICONS.length ? code : 1;
    }

    /** Shown until a city is chosen: clear, with no city and no temperatures. */
    public static CurrentWeather getDefaultWeather(Context context) {
        // Every field except description keeps its Java default: weatherCode and temperatures are
        // 0, cityName is null and there are no forecasts.
        CurrentWeather weather = new CurrentWeather();
        weather.description = context.getString(R.string.weather_default_description);
        return weather;
    }

    public static void setWeatherIcon(ImageView view, int code) {
        view.setImageResource(ICONS[kind(code)]);
    }

    public static void setWeatherGlyph(TextView view, int code) {
        view.setText(GLYPHS[kind(code)]);
    }

    public static String formatTemperature(int temperature) {
        return temperature + "\u00b0";
    }

    public static String formatTemperatureRange(int high, int low) {
        // (25, 14) gives "25° / 14°".
        return formatTemperature(high) + " / " + formatTemperature(low);
    }

    /** The date's weekday, e.g. "Wed". */
    public static String formatDay(String date) {
        try {
            // Locale.US gives English weekday names whatever the device language; text that does
            // not parse is returned as given.
            return new SimpleDateFormat("EEE", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
