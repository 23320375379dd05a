/*
 * Shows today's weather and up to six further forecast days in a left-screen panel, and keeps them
 * current through broadcasts. onFinishInflate binds the views and routes three clickable areas to
 * onClick. On attach the panel draws stored or default weather, starts NewWeatherService when the
 * attach counter it shares with TimeWeatherLayer is zero, and registers a LayerReceiver. On detach
 * it undoes this, and the last layer to detach stops the service and clears its cached weather.
 * The receiver redraws from that cached weather, or asks WeatherRefresher to refresh when the city
 * changes.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.IOSProGuideActivity;
import com.zenlanor.cma.LauncherSetting;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.WeatherRefresher;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.CurrentWeather;
import com.zenlanor.cma.weather.newWeather.DailyForecast;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherUtils;
import com.zenlanor.elegant.stats.StatsAgent;
import com.zenlanor.elegant.util.DisplayUtils;

import common.prefs.FlagStore;

public class LeftScreenWeatherLayer extends LinearLayout implements
		View.OnClickListener {

	private RelativeLayout weatherDetailLayout;
	/**
	 * show more
	 */
	private LinearLayout forecastContainer;
	private TextView showMoreButton;
	private ImageView showMoreIcon;
	/**
	 * Today
	 */
	private TextView cityText;
	private TextView weatherIconText;
	private TextView temperatureText;
	private ImageView weatherIcon;
	private TextView temperatureRangeText;
	private TextView highTempText;
	private TextView lowTempText;
	private LinearLayout unitToggleLayout;
	private TextView descriptionText;
	/***
	 * Data layout
	 */
	// Day 2
	private LinearLayout day2Container;
	private TextView day2Label;
	private ImageView day2Icon;
	private TextView day2Temp;
	// Day 3
	private LinearLayout day3Container;
	private TextView day3Label;
	private ImageView day3Icon;
	private TextView day3Temp;
	// Day 4
	private LinearLayout day4Container;
	private TextView day4Label;
	private ImageView day4Icon;
	private TextView day4Temp;
	// Day 5
	private LinearLayout day5Container;
	private TextView day5Label;
	private ImageView day5Icon;
	private TextView day5Temp;
	// Day 6
	private LinearLayout day6Container;
	private TextView day6Label;
	private ImageView day6Icon;
	private TextView day6Temp;
	// Day 7
	private LinearLayout day7Container;
	private TextView day7Label;
	private ImageView day7Icon;
	private TextView day7Temp;

	private Context context;

	private boolean isLoading = false;

	private boolean isRegistered = false;

	public LeftScreenWeatherLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LeftScreenWeatherLayer(Context context) {
		super(context);
		this.context = context;
	}

	private int iconSizeSmall = DisplayUtils.dp2px(107);
	private int iconSizeLarge = DisplayUtils.dp2px(183);

	/**
	 * Created and registered in onAttachedToWindow, unregistered and reset to null in
	 * onDetachedFromWindow; the null check there stops a repeated attach from making a second
	 * receiver.
	 */
	private LayerReceiver receiver;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups need the inflated children, so they run here rather than in the
		// constructors, where findViewById would find nothing yet.
		weatherDetailLayout = (RelativeLayout) findViewById(R.id.weather_detail_layout);
		forecastContainer = (LinearLayout) findViewById(R.id.forecastContainer);
		// more
		showMoreButton = (TextView) findViewById(R.id.showMoreButton);
		showMoreIcon = (ImageView) findViewById(R.id.show_more_icon);
		// Today
		cityText = (TextView) findViewById(R.id.weather_cityName_today);
		weatherIconText = (TextView) findViewById(R.id.weatherIconFont);
		temperatureText = (TextView) findViewById(R.id.weather_temperature_today);
		weatherIcon = (ImageView) findViewById(R.id.weatherIconImage);
		temperatureRangeText = (TextView) findViewById(R.id.weatherTemperatureValues);
		highTempText = (TextView) findViewById(R.id.weatherTemperatureHigh);
		lowTempText = (TextView) findViewById(R.id.weatherTemperatureLow);
		unitToggleLayout = (LinearLayout) findViewById(R.id.weather_unit_layout);
		descriptionText = (TextView) findViewById(R.id.weatherDescription);
		// All three listeners go to the one onClick, which tells the sources apart by view id.
		showMoreButton.setOnClickListener(this);
		weatherDetailLayout.setOnClickListener(this);
		unitToggleLayout.setOnClickListener(this);
		// Data
		day2Container = (LinearLayout) findViewById(R.id.day2Container);
		// Every day container holds children with the same ids, so each lookup is scoped to its
		// container; a window-wide findViewById would return the first match each time.
		day2Label = (TextView) day2Container
				.findViewById(R.id.weather_forecast_day);
		day2Icon = (ImageView) day2Container
				.findViewById(R.id.weather_forecast_icon);
		day2Temp = (TextView) day2Container
				.findViewById(R.id.weather_forecast_temperature_range);

		day3Container = (LinearLayout) findViewById(R.id.day3Container);
		day3Label = (TextView) day3Container
				.findViewById(R.id.weather_forecast_day);
		day3Icon = (ImageView) day3Container
				.findViewById(R.id.weather_forecast_icon);
		day3Temp = (TextView) day3Container
				.findViewById(R.id.weather_forecast_temperature_range);

		day4Container = (LinearLayout) findViewById(R.id.day4Container);
		day4Label = (TextView) day4Container
				.findViewById(R.id.weather_forecast_day);
		day4Icon = (ImageView) day4Container
				.findViewById(R.id.weather_forecast_icon);
		day4Temp = (TextView) day4Container
				.findViewById(R.id.weather_forecast_temperature_range);

		day5Container = (LinearLayout) findViewById(R.id.day5Container);
		day5Label = (TextView) day5Container
				.findViewById(R.id.weather_forecast_day);
		day5Icon = (ImageView) day5Container
				.findViewById(R.id.weather_forecast_icon);
		day5Temp = (TextView) day5Container
				.findViewById(R.id.weather_forecast_temperature_range);

		day6Container = (LinearLayout) findViewById(R.id.day6Container);
		day6Label = (TextView) day6Container
				.findViewById(R.id.weather_forecast_day);
		day6Icon = (ImageView) day6Container
				.findViewById(R.id.weather_forecast_icon);
		day6Temp = (TextView) day6Container
				.findViewById(R.id.weather_forecast_temperature_range);

		day7Container = (LinearLayout) findViewById(R.id.day7Container);
		day7Label = (TextView) day7Container
				.findViewById(R.id.weather_forecast_day);
		day7Icon = (ImageView) day7Container
				.findViewById(R.id.weather_forecast_icon);
		day7Temp = (TextView) day7Container
				.findViewById(R.id.weather_forecast_temperature_range);

		// Runs last because it needs showMoreIcon bound; if the show-more flag was already stored,
		// the icon is hidden as soon as the panel inflates.
		hideShowMoreIcon();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		CurrentWeather wt;
		// An empty or null city code skips the stored-weather load and falls back to default
		// weather from WeatherUtils.
		String city = LauncherSetting.getInstance().getWeatherCityCode();
		if (!TextUtils.isEmpty(city)) {
			wt = NewWeatherService.loadWeather(city);
			updateWeather(wt);
		} else {
			wt = WeatherUtils.getDefaultWeather(getContext());
		}
		// Runs in both branches, so a panel with no city still shows default data; updateWeather
		// does nothing when given null.
		updateWeather(wt);
		// attachCount is shared with TimeWeatherLayer and counts every attached layer, so only the
		// first one starts the service with the update-now extra.
		if (TimeWeatherLayer.attachCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			intent.putExtra("key_update_weather_right_now", 1);
			getContext().startService(intent);
		}
		// The increment comes after the zero check, so only the first attached layer starts the
		// service, and each detach must balance it with a decrement.
		TimeWeatherLayer.attachCount++;
		// 注册广播
		if (receiver == null) {
			receiver = new LayerReceiver(this);
			try {
				receiver.layer.getContext().registerReceiver(receiver, receiver.filter);
			} catch (Exception e) {
				// registration failures are ignored
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (receiver != null) {
			// Unregisters through the same layer context used for registration; setting the field
			// to null lets a later attach register a fresh receiver.
			receiver.layer.getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		TimeWeatherLayer.attachCount--;
		// When the count returns to zero no layer is left, so the service is stopped and its
		// shared weather object is cleared; later receiver calls then pass null to updateWeather.
		if (TimeWeatherLayer.attachCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			getContext().stopService(intent);
			NewWeatherService.currentWeather = null;
		}
	}

	/**
	 * A null object changes nothing. Index 0 of dailyForecasts fills today's range, and indexes 1
	 * to 6 fill rows day2 to day7, each only when the list is long enough. Rows past the list keep
	 * their earlier text. For example, three forecasts fill today, day2 and day3 and leave day4 to
	 * day7 as they were.
	 */
	final void updateWeather(CurrentWeather weatherObject) {
		if (weatherObject != null) {
			String noCity = getResources().getString(R.string.city_name_default);
			
			// A missing or empty city name shows the default city string from resources instead.
			String city = (!TextUtils.isEmpty(weatherObject.cityName)) ? weatherObject.cityName : noCity;
			
			cityText.setText(city);
			WeatherUtils.setWeatherIcon(weatherIcon, weatherObject.weatherCode);
			// Glyph
			WeatherUtils.setWeatherGlyph(weatherIconText, weatherObject.weatherCode);
			descriptionText.setText(weatherObject.description);
			// Daily
			int dailySize = weatherObject.dailyForecasts.size();
			// The unit is read again on each call, so the redraw after a unit-change broadcast
			// picks up the new setting.
			boolean isCelsius = LauncherSetting.getInstance().getTemperatureUnit() == TemperatureUnit.C.value;
			if (dailySize > 0) {
				
					if (isCelsius) {
						// In Celsius the high text is full white and the low text has alpha 0x80
						// (128 of 255, about half); the Fahrenheit branch swaps the two.
						highTempText.setTextColor(Color.parseColor("#ffffff"));
						lowTempText.setTextColor(Color.parseColor("#80ffffff"));
						// The Celsius current temperature goes through formatTemperature, while
						// the Fahrenheit one only gets a degree sign appended. Both ranges have
						// all spaces removed.
						temperatureText.setText(WeatherUtils
								.formatTemperature(weatherObject.temperatureCelsius));
						temperatureRangeText.setText(WeatherUtils
								.formatTemperatureRange(weatherObject.dailyForecasts.get(0).highCelsius,
										weatherObject.dailyForecasts.get(0).lowCelsius)
								.replace(" ", ""));
					} else {
						highTempText.setTextColor(Color.parseColor("#80ffffff"));
						lowTempText.setTextColor(Color.parseColor("#ffffff"));
						temperatureText.setText(weatherObject.temperatureFahrenheit + "°");
						temperatureRangeText.setText(WeatherUtils
								.formatTemperatureRange(weatherObject.dailyForecasts.get(0).highFahrenheit,
										weatherObject.dailyForecasts.get(0).lowFahrenheit)
								.replace(" ", ""));
					}
				
			}
			if (dailySize >= 2) {
				// Index 1 is the day after today; days 3 to 7 below repeat this pattern with
				// indexes 2 to 6.
				DailyForecast daily = weatherObject.dailyForecasts.get(1);
				day2Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day2Icon, daily.weatherCode);
				if (isCelsius) {
					day2Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day2Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
			if (dailySize >= 3) {
				DailyForecast daily = weatherObject.dailyForecasts.get(2);
				day3Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day3Icon, daily.weatherCode);
				if (isCelsius) {
					day3Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day3Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
			if (dailySize >= 4) {
				DailyForecast daily = weatherObject.dailyForecasts.get(3);
				day4Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day4Icon, daily.weatherCode);
				if (isCelsius) {
					day4Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day4Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
			if (dailySize >= 5) {
				DailyForecast daily = weatherObject.dailyForecasts.get(4);
				day5Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day5Icon, daily.weatherCode);
				if (isCelsius) {
					day5Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day5Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
			if (dailySize >= 6) {
				DailyForecast daily = weatherObject.dailyForecasts.get(5);
				day6Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day6Icon, daily.weatherCode);
				if (isCelsius) {
					day6Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day6Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
			if (dailySize >= 7) {
				DailyForecast daily = weatherObject.dailyForecasts.get(6);
				day7Label.setText(WeatherUtils.formatDay(daily.date));
				WeatherUtils.setWeatherIcon(day7Icon, daily.weatherCode);
				if (isCelsius) {
					day7Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highCelsius, daily.lowCelsius)
							.replace(" ", ""));
				} else {
					day7Temp.setText(WeatherUtils
							.formatTemperatureRange(daily.highFahrenheit, daily.lowFahrenheit)
							.replace(" ", ""));
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.weather_unit_layout:
			LauncherSetting mLauncherSetting = LauncherSetting
					.getInstance();
			// Any stored value other than Celsius counts as Fahrenheit, so the toggle always lands
			// on one of the two units.
			TemperatureUnit unit = mLauncherSetting.getTemperatureUnit() == TemperatureUnit.C.value ? TemperatureUnit.F
					: TemperatureUnit.C;
			mLauncherSetting.setTemperatureUnit(unit.value);
			intent = new Intent();
			// Broadcasting the change lets the LayerReceiver of every attached layer, including
			// this one, redraw in the new unit.
			intent.setAction("action_changed_temperature_type");
			context.sendBroadcast(intent);
			break;
		/**
		 * more forecast
		 */
		case R.id.showMoreButton:
			// The flag is stored before hideShowMoreIcon runs, so the icon disappears at once and
			// stays hidden each time the panel inflates later.
			FlagStore.setFlag("left_screen_show_more_clicked");
			hideShowMoreIcon();
			intent = new Intent();
			intent.setClass(context, IOSProGuideActivity.class);
			// This launch goes through DisplayUtils.startActivitySafely, while the detail launch
			// below calls startActivity directly.
			DisplayUtils.startActivitySafely(context, intent);
			StatsAgent.onEvent("leftpage_click_showmore_btn");
			break;
		case R.id.weather_detail_layout:

			// A selected city opens the detail screen; with none, the city list opens so one can
			// be picked.
			if (LauncherSetting.getInstance()
					.getSelectedCity() != null) {
				intent = new Intent(getContext(), NewWeatherDetial.class);
			} else {
				intent = new Intent(getContext(), CityListActivity.class);
			}
			getContext().startActivity(intent);
			/**
			 * 单次点击打点
			 */
			StatsAgent.onEvent("leftpage_click_weather_detail");
			break;
		default:
			break;
		}
	}

	/**
	 * Only ever hides the icon; while the flag is unset, the visibility set by the layout stays in
	 * place.
	 */
	private void hideShowMoreIcon() {
		boolean isShowedClicked = FlagStore
				.isFlagSet("left_screen_show_more_clicked");
		if (isShowedClicked) {
			showMoreIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Static, so it holds its layer only through the explicit field. The filter is filled in the
	 * constructor and passed to registerReceiver by the layer.
	 */
	public static class LayerReceiver extends BroadcastReceiver{
		IntentFilter filter = new IntentFilter();
		final LeftScreenWeatherLayer layer;

		public LayerReceiver(LeftScreenWeatherLayer weatherLayer) {
			this.layer = weatherLayer;
			filter.addAction("action_get_weather_scuess");
			filter.addAction("action_changed_temperature_type");
			filter.addAction("com.zenlanor.cma.weather.toCityChanged");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The weather-ready and unit-changed actions both redraw from
			// NewWeatherService.currentWeather, which is null once every layer has detached;
			// updateWeather then leaves the views unchanged.
			if (intent.getAction().equals("action_get_weather_scuess")) {
				layer.updateWeather(NewWeatherService.currentWeather);
			} else if (intent.getAction().equals(
					"action_changed_temperature_type")) {
				layer.updateWeather(NewWeatherService.currentWeather);
			} else if (intent.getAction().equals(
					"com.zenlanor.cma.weather.toCityChanged")) {
				// A city change does not redraw here; it only asks WeatherRefresher to refresh
				// using the layer's context.
				WeatherRefresher
						.refresh(layer.getContext());
			}
		}

	}
}
