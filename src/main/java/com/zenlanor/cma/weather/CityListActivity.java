/*
 * Lists the city names from resources. Tapping one stores that name with its code in
 * LauncherSetting, broadcasts a city change to this app only and closes the screen.
 */
package com.zenlanor.cma.weather;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenlanor.cma.LauncherSetting;
import com.zenlanor.cma.clauncher.R;

/** The cities the weather card can show; the chosen one is stored and announced. */
public class CityListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.weather_city_names)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The same position indexes both arrays, so weather_city_names and weather_city_codes must
        // list their cities in the same order and have equal length.
        LauncherSetting.getInstance().setSelectedCity(getResources().getStringArray(R.array.weather_city_names)[position],
                getResources().getStringArray(R.array.weather_city_codes)[position]);
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent("com.zenlanor.cma.weather.toCityChanged").setPackage(getPackageName()));
        finish();
    }
}
