package com.zenlanor.elegant.stats;

/** StatsAgent under the theme store's name. */
public final class EventTracker extends StatsAgent {
    private EventTracker() {
    }
}
