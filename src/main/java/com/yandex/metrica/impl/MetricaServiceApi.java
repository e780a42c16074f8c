/*
 * The Android Service lifecycle callbacks, each taking the Intent where one is given, plus two
 * reporting entry points that may throw RemoteException.
 */
package com.yandex.metrica.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

public interface MetricaServiceApi {

    void onCreate();

    void onStart(Intent intent);

    void onStartAt(Intent intent, int startId);

    void onStartCommand(Intent intent, int startId, int flags);

    void onBind(Intent intent);

    void onUnbind(Intent intent);

    void onDestroy();

    @Deprecated
    void sendReport(String apiKey, int sessionType, String data, Bundle params)
            throws RemoteException;

    void reportBundle(Bundle bundle) throws RemoteException;
}
