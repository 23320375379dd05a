/*
 * Callback attached to each listed native ad. Only clicks produce output, a log line under the
 * request's tag, while load and error events are ignored.
 */
package com.mimeren.ads.mediation.request;

import android.util.Log;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class ListAdClickCallback implements DuAdDataCallBack {
    final BaiduAdRequest adRequest;
    
    ListAdClickCallback(BaiduAdRequest request) {
        adRequest = request;
    }
    
    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        
    }
    
    @Override
    public void onAdError(AdError adError) {}
    
    @Override
    public void onAdClick() {
        Log.d(BaiduAdRequest.TAG, "onClick : click list ad");
    }
}
