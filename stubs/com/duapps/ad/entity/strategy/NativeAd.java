/* Stand-in for the DU ad SDK (an outside ad service, not rebuilt here): see README. */
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;

/** One native ad with its texts and image urls; a click on its registered view reaches its listener. */
public class NativeAd {
    private final String title, coverImageUrl, iconUrl, body, callToAction;
    private DuAdDataCallBack listener;

    public NativeAd(String title, String coverImageUrl, String iconUrl, String body, String callToAction) {
        this.title = title;
        this.coverImageUrl = coverImageUrl;
        this.iconUrl = iconUrl;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdCoverImageUrl() {
        return coverImageUrl;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void setMobulaAdListener(DuAdDataCallBack listener) {
        this.listener = listener;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
    }
}
