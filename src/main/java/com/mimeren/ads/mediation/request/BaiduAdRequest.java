package com.mimeren.ads.mediation.request;

import com.duapps.ad.list.NativeAdListLoader;
import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

/**
 * Loads one list of Baidu (DU) native ads and hands the caller either the items or the failure
 * message, once. The loader is released after either outcome.
 */
public class BaiduAdRequest {
    public static final String TAG = "BaiduAdRequest";

    public interface Listener {
        void onAdsLoaded(List<MediationAdItem> items);

        void onAdsFailed(String message);
    }

    private NativeAdListLoader loader;
    private final Listener listener;

    public BaiduAdRequest(NativeAdListLoader loader, Listener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    public void load() {
        loader.setListener(new ListAdArrivalListener(this, new ListAdClickCallback(this)));
        loader.load();
    }

    void onSuccess(List<MediationAdItem> items) {
        listener.onAdsLoaded(items);
    }

    void onFailed(String message) {
        listener.onAdsFailed(message);
    }

    void destroy() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }
}
