/*
 * Android Service that forwards every lifecycle callback to a MetricaServiceApi. onCreate builds
 * that object as a MetricaServiceCore wrapped in AsyncServiceWrapper. The service also exposes an
 * IMetricaService.Stub whose reportData hands each Bundle to the same object. The system calls
 * onCreate before onBind, and the binder is returned only from onBind, so core is already set when
 * a binder call arrives.
 */
package com.yandex.metrica;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.yandex.metrica.impl.AsyncServiceWrapper;
import com.yandex.metrica.impl.MetricaServiceApi;
import com.yandex.metrica.impl.core.MetricaServiceCore;

/**
 * The library's service: a bound client hands it report Bundles through IMetricaService; the
 * service core takes them on a thread of its own.
 */
public class MetricaService extends Service {

    private MetricaServiceApi core;

    private final IMetricaService.Stub binder = new IMetricaService.Stub() {
        @Override
        public void reportData(Bundle data) throws RemoteException {
            core.reportBundle(data);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        core = new AsyncServiceWrapper(new MetricaServiceCore(this));
        core.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The core's signature takes startId before flags, the reverse of the Service callback.
        core.onStartCommand(intent, startId, flags);
        // START_NOT_STICKY: if the system kills the service it is not recreated unless new start
        // intents arrive.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        core.onBind(intent);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        core.onUnbind(intent);
        // Returning false asks for no onRebind call when clients bind again.
        return false;
    }

    @Override
    public void onDestroy() {
        // The core is shut down before the framework's own teardown in super.onDestroy.
        core.onDestroy();
        super.onDestroy();
    }
}
