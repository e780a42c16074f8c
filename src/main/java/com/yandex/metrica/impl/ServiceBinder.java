/*
 * Keeps a binding to the metrics service. bind connects through the application context when no
 * service is held, and the ServiceConnection stores the binder as an IMetricaService and tells
 * listeners when it connects. scheduleUnbind releases the binding after a delay unless bind runs
 * again first. The service field is volatile, so isConnected and getService can be read from other
 * threads without locking.
 */
package com.yandex.metrica.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ServiceBinder {

    /**
     * Delay before a scheduled unbind takes effect: 10 000 ms.
     */
    public final static long reconnectDelay = TimeUnit.SECONDS.toMillis(10);
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private volatile IMetricaService service = null;
    /**
     * A single shared Runnable instance, so removeCallbacks can find and cancel it.
     */
    private final Runnable unbindTask = new Runnable() {
        public void run() {
            unbind();
        }
    };
    private final Handler handler;
    private final Context context;

    private final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IMetricaService.Stub.asInterface(binder);
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            service = null;
            notifyListeners();
        }
    };

    interface ConnectionListener {
        void onConnected();
    }


    public ServiceBinder(Context context, Handler updater) {
        this.context = context.getApplicationContext();
        this.handler = updater;
    }

    /**
     * Binds only while no service is held, and keeps a held one from a scheduled unbind. A failed
     * bind is swallowed, so isConnected simply stays false.
     */
    public synchronized void bind() {
        cancelUnbind();
        if (service == null) {
            Intent intent = ServiceIntents.createBindIntent(context);
            try {
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void scheduleUnbind() {
        // Removing first leaves at most one pending unbind, so repeated calls push the deadline to
        // 10 s after the latest one.
        handler.removeCallbacks(unbindTask);
        handler.postDelayed(unbindTask, reconnectDelay);
    }

    void cancelUnbind() {
        handler.removeCallbacks(unbindTask);
    }

    public boolean isConnected() {
        return (service != null);
    }

    public IMetricaService getService() {
        return service;
    }

    /**
     * Synchronized like bind, so an unbind and a bind cannot interleave.
     */
    private synchronized void unbind() {
        if (context != null) {
            if (isConnected()) {
                try {
                    context.unbindService(connection);
                    service = null;
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        // Cleared even when unbindService throws, so the binder treats itself as disconnected and
        // the next bind binds again.
        service = null;
        notifyListeners();
    }

    private void notifyListeners() {
        for (ConnectionListener listener : listeners) {
            // listeners have no disconnect callback
        }
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }
}
