/*
 * Plain holder for one ad's display data: title, source, banner and icon URLs, description,
 * call-to-action text and the ad SDK's native ad object. Every field starts null, and each setter
 * stores its argument as given, with no checks.
 */
package com.mimeren.ads.mediation.ad;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * One ad from any network, in the form the left screen shows it.
 */
public class MediationAdItem {
    private String title;
    private String adSource;
    private String bannerUrl;
    private String iconUrl;
    private String description;
    private String cta;
    /**
     * The com.duapps SDK's own native ad object, kept next to the copied display fields; it stays
     * null until setBaiduNativeAd is called.
     */
    private NativeAd baiduNativeAd;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    public String getBannerUrl() { return bannerUrl; }
    public void setBannerUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCta() { return cta; }
    public void setCta(String cta) { this.cta = cta; }
    public NativeAd getBaiduNativeAd() { return baiduNativeAd; }
    public void setBaiduNativeAd(NativeAd baiduNativeAd) { this.baiduNativeAd = baiduNativeAd; }
}
