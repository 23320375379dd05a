/*
 * Robolectric tests that feed a NativeAdListLoader and check what BaiduAdRequest reports. Each
 * loaded ad should become a MediationAdItem, each error path should end in exactly one failure
 * message, and every outcome should destroy the request once. Results are collected in this
 * instance's lists and counter, so each test starts empty.
 */
package com.mimeren.ads.mediation.request;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.list.NativeAdListLoader;
import com.mimeren.ads.mediation.ad.MediationAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdRequestTest {
    final List<MediationAdItem> items = new ArrayList<MediationAdItem>();
    final List<String> failures = new ArrayList<String>();
    /**
     * Counts destroy() calls across every request a test creates.
     */
    int destroyed;

    /**
     * The anonymous subclass overrides destroy() to count each call before delegating. This relies
     * on destroy() being overridable from this package.
     */
    BaiduAdRequest request(NativeAdListLoader loader) {
        return new BaiduAdRequest(loader, new BaiduAdRequest.Listener() {
            public void onAdsLoaded(List<MediationAdItem> list) { items.addAll(list); }
            public void onAdsFailed(String message) { failures.add(message); }
        }) {
            @Override
            void destroy() { destroyed++; super.destroy(); }
        };
    }

    @Test
    public void adsArriveAsItemsAndClicksReachTheCallback() {
        NativeAdListLoader loader = new NativeAdListLoader();
        loader.put(new NativeAd("One", "cover1", "icon1", "body1", "Install"));
        // The null entry is dropped, so three entries yield two items.
        loader.put(null);
        loader.put(new NativeAd("Two", "cover2", "icon2", "body2", "Open"));
        request(loader).load();

        assertEquals(2, items.size());
        MediationAdItem first = items.get(0);
        assertEquals(Arrays.asList("One", "baidu", "cover1", "icon1", "body1", "Install"), Arrays.asList(first.getTitle(),
                first.getAdSource(), first.getBannerUrl(), first.getIconUrl(), first.getDescription(), first.getCta()));
        assertEquals(0, failures.size());
        // A successful load also destroys the request once.
        assertEquals(1, destroyed);

        View view = new View(RuntimeEnvironment.getApplication());
        items.get(1).getBaiduNativeAd().registerViewForInteraction(view);
        view.performClick();
        // The click on the second ad's registered view is detected through the first log line
        // under BaiduAdRequest.TAG.
        assertEquals("onClick : click list ad", ShadowLog.getLogsForTag(BaiduAdRequest.TAG).get(0).msg);
    }

    @Test
    public void eachErrorPathEndsInOneFailureAndOneDestroy() {
        request(new NativeAdListLoader()).load(); // the SDK answers an AdError
        NativeAdListLoader onlyNulls = new NativeAdListLoader();
        onlyNulls.put(null);
        // A loader holding only a null ad fails with "something missed" rather than "no fill".
        request(onlyNulls).load();
        BaiduAdRequest noList = request(new NativeAdListLoader());
        // These two listeners are driven directly to reach paths that load() does not take. A null
        // list gives "baidu ad empty", and the AdError's message, "timeout", is passed through
        // unchanged.
        new ListAdArrivalListener(noList, new ListAdClickCallback(noList)).onAdLoaded(null);
        new ListAdArrivalListener(noList, new ListAdClickCallback(noList)).onAdError(new AdError(3, "timeout"));

        assertEquals(Arrays.asList("no fill", "something missed", "baidu ad empty", "timeout"), failures);
        // Four failure paths give four destroys, one each.
        assertEquals(4, destroyed);
    }
}
