/*
 * Answers whether the device has a connected network, going from the context to the connectivity
 * service and then to the active network's state; any missing step answers false.
 */
package com.belvono.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * @return whether the device has a connected network (needs ACCESS_NETWORK_STATE)
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network gives null, which counts as not connected; a network that exists but
        // is only connecting also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
