/*
 * Checks connectivity through ConnectivityManager; with no active network the NetworkInfo is null,
 * which counts as offline.
 */
package com.dalvidor.du.mumingge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StringUtils {

    /**
     * 当前是否有可用网络.
     */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting also returns false.
        return info != null && info.isConnected();
    }
}
