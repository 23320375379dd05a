/*
 * Checks the left-screen weather card against a local HTTP server that plays the weather service.
 * The server answers only /beijing.json with a JSON body whose current Celsius value comes from
 * the temperature field, so a test can change the reading between fetches; every other path gets a
 * 404. reset points the settings at the server's port and clears statics that survive between
 * tests, and stop shuts the server down. runService starts NewWeatherService with an intent and
 * allows a fixed half second for its fetch before draining the main looper.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cma.IOSProGuideActivity;
import com.zenlanor.cma.LauncherSetting;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.TestApps;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final: the handler reads it on each request, so a test can change the next fetch's
     * reading.
     */
    String temperature = "3";
    /**
     * Built per test instance on a free port that serve picks.
     */
    final HttpServer server = TestApps.serve(exchange -> {
        byte[] body = ("{\"cityName\":\"Beijing\",\"weatherCode\":2,\"description\":\"Rain\",\"temperatureCelsius\":" + temperature
                + ",\"temperatureFahrenheit\":37,\"dailyForecasts\":[{\"date\":\"2026-12-16\",\"weatherCode\":2,\"highCelsius\":5,"
                + "\"lowCelsius\":-2,\"highFahrenheit\":41,\"lowFahrenheit\":28},{\"date\":\"2026-12-17\",\"weatherCode\":0,"
                + "\"highCelsius\":7,\"lowCelsius\":0,\"highFahrenheit\":45,\"lowFahrenheit\":32}]}").getBytes("UTF-8");
        boolean found = exchange.getRequestURI().getPath().equals("/beijing.json");
        // A length of -1 sends the 404 with no body.
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        if (found) exchange.getResponseBody().write(body);
        exchange.close();
    });

    @Before
    public void reset() {
        LauncherSetting.getInstance().setWeatherServer("http://127.0.0.1:" + server.getAddress().getPort());
        TimeWeatherLayer.attachCount = 0; // statics outlive other tests' launchers
        NewWeatherService.currentWeather = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs the weather service as the device would for the intent, until its fetch has ended. */
    static void runService(Intent intent) throws Exception {
        Robolectric.buildService(NewWeatherService.class, intent).create().startCommand(0, 1);
        // A fixed wait rather than a poll, so it also fits a failed fetch, where nothing on the
        // card changes.
        Thread.sleep(500);
        TestApps.idle();
    }

    @Test
    public void attachShowsDefaultOrKeptWeatherAndUpdatesRedrawIt() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        View card = controller.get().findViewById(R.id.weather_detail_layout);
        // With no city chosen the card shows the default city name.
        assertEquals(app.getString(R.string.city_name_default), TestApps.text(card, R.id.weather_cityName_today));
        Intent started = shadowOf(app).getNextStartedService();
        // Setup asks the service for an immediate update; this intent is reused below to run the
        // service.
        assertEquals(1, started.getIntExtra("key_update_weather_right_now", 0));
        Robolectric.buildActivity(Launcher.class).setup().destroy(); // a second card
        // A second launcher's card attaches and detaches again, leaving the count at 1.
        assertEquals(1, TimeWeatherLayer.attachCount);
        controller.destroy();
        assertEquals(0, TimeWeatherLayer.attachCount);
        // When the last layer detaches the count reaches 0 and the service is stopped.
        assertEquals(NewWeatherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        LauncherSetting.getInstance().setSelectedCity("Beijing", "beijing");
        runService(started);
        // Clearing the in-memory weather makes the next launcher read the copy the service kept.
        NewWeatherService.currentWeather = null; // as after a restart: the kept weather is read back
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // getRootView reaches the whole layer from one of its inner views.
        View layer = launcher.findViewById(R.id.forecastContainer).getRootView();
        assertEquals("Beijing", TestApps.text(layer, R.id.weather_cityName_today));
        assertEquals("\u2602", TestApps.text(layer, R.id.weatherIconFont));
        assertEquals("Rain", TestApps.text(layer, R.id.weatherDescription));
        assertEquals("3°", TestApps.text(layer, R.id.weather_temperature_today));
        // Today's high and low come from the first daily forecast, 5 and -2.
        assertEquals("5°/-2°", TestApps.text(layer, R.id.weatherTemperatureValues));
        // The second forecast's date, 2026-12-17, is a Thursday.
        assertEquals("Thu", TestApps.text(layer.findViewById(R.id.day2Container), R.id.weather_forecast_day));
        assertEquals("7°/0°", TestApps.text(layer.findViewById(R.id.day2Container), R.id.weather_forecast_temperature_range));

        temperature = "9";
        runService(started); // fetched, kept and broadcast: the card redraws
        assertEquals("9°", TestApps.text(layer, R.id.weather_temperature_today));
        // With the server stopped the next fetch fails.
        server.stop(0);
        runService(started); // a failed fetch leaves the card as it was
        assertEquals("9°", TestApps.text(layer, R.id.weather_temperature_today));

        shadowOf(app).clearStartedServices();
        // The city-changed broadcast makes the card request an immediate update again.
        app.sendBroadcast(new Intent("com.zenlanor.cma.weather.toCityChanged"));
        TestApps.idle();
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("key_update_weather_right_now", 0));

        layer.findViewById(R.id.weather_unit_layout).performClick();
        TestApps.idle();
        // The unit click switches to unit 1, and the card redraws from the Fahrenheit fields: 37,
        // then 41 and 28.
        assertEquals(1, LauncherSetting.getInstance().getTemperatureUnit());
        assertEquals("37°", TestApps.text(layer, R.id.weather_temperature_today));
        assertEquals("41°/28°", TestApps.text(layer, R.id.weatherTemperatureValues));
    }

    static String detail() {
        // Builds a fresh detail screen and returns the text of its content's first child.
        ViewGroup content = Robolectric.buildActivity(NewWeatherDetial.class).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void showMoreAndDetailOpenTheirScreens() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.showMoreButton).performClick();
        // After show-more the icon hides, and a newly inflated layout keeps it hidden, so that
        // state is held outside the view.
        assertEquals(View.GONE, launcher.findViewById(R.id.show_more_icon).getVisibility());
        assertEquals(IOSProGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first StatsAgent log is this click.
        assertEquals("leftpage_click_showmore_btn", ShadowLog.getLogsForTag("StatsAgent").get(0).msg);
        View again = View.inflate(launcher, R.layout.left_screen_weather, null);
        assertEquals(View.GONE, again.findViewById(R.id.show_more_icon).getVisibility());
        Robolectric.buildActivity(IOSProGuideActivity.class).setup();

        // With no city chosen, a click on the card opens the city list instead of the detail.
        launcher.findViewById(R.id.weather_detail_layout).performClick(); // no city yet
        assertEquals(CityListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // Picking item 0 finishes the list and broadcasts a city change once; the service then
        // fetches for the picked city.
        cities.getListView().performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        assertEquals(1, TestApps.broadcasts("com.zenlanor.cma.weather.toCityChanged"));
        runService(new Intent().putExtra("key_update_weather_right_now", 1));

        launcher.findViewById(R.id.weather_detail_layout).performClick();
        assertEquals(NewWeatherDetial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Beijing is item 0, as the fetched name shows.
        assertEquals("Beijing\nRain\n3°", detail());
        // Item 2 is London, for which nothing was fetched, so the detail falls back to the default
        // description.
        Robolectric.buildActivity(CityListActivity.class).setup().get().getListView().performItemClick(null, 2, 2);
        assertEquals("London\n" + app.getString(R.string.weather_default_description), detail());
    }
}
