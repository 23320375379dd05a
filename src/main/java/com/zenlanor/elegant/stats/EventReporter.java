package com.zenlanor.elegant.stats;

/** The launcher's reports: each is one event in the app's stats. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report() {
        StatsAgent.onEvent("launcher_report");
    }
}
