/*
 * A static helper that asks ConnectivityManager for the active network. The private constructor
 * prevents instances.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * ConnectivityManager type of the active network (TYPE_MOBILE, TYPE_WIFI, ...), or null when
     * the device is offline.
     */
    public static Integer getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network, so both
        // give null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? null : info.getType();
    }
}
