package com.zenlanor.elegant.stats;

import android.util.Log;

/** The app's usage stats: each event is logged under the tag StatsAgent. */
public class StatsAgent {
    StatsAgent() {
    }

    public static void onEvent(String eventId) {
        Log.i("StatsAgent", eventId);
    }
}
