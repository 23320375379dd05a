package com.mimeren.ads.mediation.request;

import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.AdListArrivalListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a loaded ad list into MediationAdItems and reports exactly one outcome to the request,
 * destroying it after every path.
 */
class ListAdArrivalListener implements AdListArrivalListener {
    final BaiduAdRequest adRequest;
    final DuAdDataCallBack callback;
    NativeAd nativeAD;
    
    ListAdArrivalListener(BaiduAdRequest request, DuAdDataCallBack back) {
        adRequest = request;
        callback = back;
    }
    
    public void onAdError(AdError adError) {
        Log.d(BaiduAdRequest.TAG, "onError : " + adError.getErrorCode());
        adRequest.onFailed(adError.getErrorMessage());
        adRequest.destroy();
    }
    
    public void onAdLoaded(List list) {
        // A null or empty list is reported as a failure, not as an empty success.
        if (list == null || list.size() == 0) {
            adRequest.onFailed("baidu ad empty");
            adRequest.destroy();
            
        } else {
            List<MediationAdItem> mediationAdmobNativeAdList = new ArrayList<MediationAdItem>();
            for (int i = 0; i < list.size(); i++) {
                nativeAD = (NativeAd) list.get(i);
                // Null entries are skipped; if every entry is null the result is a failure.
                if (nativeAD != null) {
                    MediationAdItem mediationAdmobNativeAd = new MediationAdItem();
                    mediationAdmobNativeAd.setTitle(nativeAD.getAdTitle());
                    mediationAdmobNativeAd.setAdSource("baidu");
                    mediationAdmobNativeAd.setBannerUrl(nativeAD.getAdCoverImageUrl());
                    mediationAdmobNativeAd.setIconUrl(nativeAD.getAdIconUrl());
                    mediationAdmobNativeAd.setDescription(nativeAD.getAdBody());
                    mediationAdmobNativeAd.setBaiduNativeAd(nativeAD);
                    mediationAdmobNativeAd.setCta(nativeAD.getAdCallToAction());
                    // Every ad shares the one callback passed in, so clicks from any item reach
                    // it.
                    nativeAD.setMobulaAdListener(callback);
                    mediationAdmobNativeAdList.add(mediationAdmobNativeAd);
                }
            }
            if (mediationAdmobNativeAdList.size() != 0) {
                adRequest.onSuccess(mediationAdmobNativeAdList);
            } else {
                adRequest.onFailed("something missed");
            }
            
            adRequest.destroy();
        }
        
    }
}
