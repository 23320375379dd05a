/*
 * Reports whether the device has an active network that is connected; having no active network
 * counts as unavailable.
 */
package com.zenlanor.elegant;

import android.content.Context;
import android.net.NetworkInfo;

import com.zenlanor.elegant.net.NetworkInfoUtils;

public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = NetworkInfoUtils.getActiveNetwork(context);
        return info != null && info.isConnected();
    }
}
