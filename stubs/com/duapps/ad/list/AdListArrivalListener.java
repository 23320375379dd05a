/* Stand-in for the DU ad SDK (an outside ad service, not rebuilt here): see README. */
package com.duapps.ad.list;

import com.duapps.ad.AdError;

import java.util.List;

public interface AdListArrivalListener {
    void onAdError(AdError adError);

    void onAdLoaded(List list);
}
