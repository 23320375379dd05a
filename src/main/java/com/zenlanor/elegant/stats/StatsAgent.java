package com.zenlanor.elegant.stats;

import android.util.Log;

/** The app's usage stats: each event is logged under the tag StatsAgent. */
public class StatsAgent {
    private static final StatsAgent INSTANCE = new StatsAgent();

    StatsAgent() {
    }

    public static StatsAgent getInstance() {
        return INSTANCE;
    }

    public static void onEvent(String eventId) {
        Log.i("StatsAgent", eventId);
    }
}
