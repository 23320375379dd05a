/*
 * Stand-in for the DU ad SDK's list loader (an outside ad service, not rebuilt here): see README.
 * No network: load() answers with the ads put into it, or with an AdError when it holds none.
 */
package com.duapps.ad.list;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListLoader {
    public static final int NO_FILL = 1001;
    private final List<NativeAd> ads = new ArrayList<NativeAd>();
    private AdListArrivalListener listener;

    public void put(NativeAd ad) {
        ads.add(ad);
    }

    public void setListener(AdListArrivalListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) return;
        if (ads.isEmpty()) {
            listener.onAdError(new AdError(NO_FILL, "no fill"));
        } else {
            listener.onAdLoaded(new ArrayList<NativeAd>(ads));
        }
    }

    public void destroy() {
        listener = null;
        ads.clear();
    }
}
