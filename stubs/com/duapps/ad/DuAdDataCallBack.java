/* Stand-in for the DU ad SDK (an outside ad service, not rebuilt here): see README. */
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public interface DuAdDataCallBack {
    void onAdLoaded(NativeAd nativeAd);

    void onAdError(AdError adError);

    void onAdClick();
}
