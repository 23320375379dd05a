package com.zenlanor.cma.browser;

import com.zenlanor.elegant.stats.StatsAgent;

/** Follows the launcher's hand-offs to other apps' pages. */
public final class BrowserHelper {
    private static final BrowserHelper INSTANCE = new BrowserHelper();

    public static BrowserHelper getInstance() {
        return INSTANCE;
    }

    /** A link is about to open in another app: counted in the stats. */
    public void onExternalLaunch() {
        StatsAgent.onEvent("browser_external_launch");
    }
}
