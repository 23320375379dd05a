/*
 * Turns the batch of native ads delivered by the SDK's list loader into MediationAdItem objects
 * and reports the outcome to the owning BaiduAdRequest. An error or an empty batch is reported
 * through onFailed. Otherwise each non-null NativeAd is mapped and wired to the shared callback,
 * and onSuccess is called if any item was built. Every path then calls destroy(), so the request
 * is torn down right after its single report.
 */
package com.mimeren.ads.mediation.request;

import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

class ListAdArrivalListener implements AdListArrivalListener {
    final BaiduAdRequest adRequest;
    final DuAdDataCallBack callback;
    /**
     * Overwritten on each loop pass, so after onAdLoaded it holds the last element read, which may
     * be null.
     */
    NativeAd nativeAD;
    
    ListAdArrivalListener(BaiduAdRequest request, DuAdDataCallBack callback) {
        adRequest = request;
        this.callback = callback;
    }
    
    public void onAdError(AdError adError) {
        Log.d(BaiduAdRequest.TAG, "onError : " + adError.getErrorCode());
        adRequest.onFailed(adError.getErrorMessage());
        adRequest.destroy();
    }
    
    public void onAdLoaded(List list) {
        if (list == null || list.size() == 0) {
            adRequest.onFailed("baidu ad empty");
            adRequest.destroy();
            
        } else {
            List<MediationAdItem> adItems = new ArrayList<MediationAdItem>();
            for (int i = 0; i < list.size(); i++) {
                // Unchecked cast: an element that is not a NativeAd throws ClassCastException and
                // skips the destroy call below.
                nativeAD = (NativeAd) list.get(i);
                if (nativeAD != null) {
                    MediationAdItem adItem = new MediationAdItem();
                    adItem.setTitle(nativeAD.getAdTitle());
                    adItem.setAdSource("baidu");
                    adItem.setBannerUrl(nativeAD.getAdCoverImageUrl());
                    adItem.setIconUrl(nativeAD.getAdIconUrl());
                    adItem.setDescription(nativeAD.getAdBody());
                    adItem.setBaiduNativeAd(nativeAD);
                    adItem.setCta(nativeAD.getAdCallToAction());
                    // All mapped ads share the one callback given to the constructor.
                    nativeAD.setMobulaAdListener(callback);
                    adItems.add(adItem);
                }
            }
            // A batch made only of null entries ends here with no items, so it is reported as a
            // failure.
            if (adItems.size() != 0) {
                adRequest.onSuccess(adItems);
            } else {
                adRequest.onFailed("something missed");
            }
            
            adRequest.destroy();
        }
        
    }
}
