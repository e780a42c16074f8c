/*
 * Connects once to the install-referrer client through reflection and fans its answer out to
 * subscribers. subscribe records the callback, starts the connection on the first call, then tries
 * delivery. The client's listener, a dynamic proxy around InstallReferrerHandler, stores the
 * referrer and tries delivery again. So whichever path runs once the referrer is known delivers it
 * to every callback still registered.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The install referrer from the store's install-referrer client, reached by reflection. The client
 * is started on the first subscription; without it (class absent, no connection) nothing is
 * delivered. A subscriber that handles the referrer is not called again.
 */
public class ReferrerSource {

    private static final String CLIENT_CLASS = "com.android.installreferrer.api.InstallReferrerClient";
    private static final String LISTENER_CLASS = "com.android.installreferrer.api.InstallReferrerStateListener";

    private final Context context;
    private final List<ReferrerCallback> callbacks = new ArrayList<ReferrerCallback>();
    /**
     * Null until the client reports; deliver returns early while it is null.
     */
    private ReferrerInfo referrer;
    /**
     * Set before start runs, so a later subscriber never opens a second connection, even if the
     * first attempt failed.
     */
    private boolean started;

    public ReferrerSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public void subscribe(ReferrerCallback callback) {
        synchronized (this) {
            callbacks.add(callback);
            if (!started) {
                started = true;
                start();
            }
        }
        // Called outside the lock; a subscriber that arrives after the referrer is known gets it
        // here at once.
        deliver();
    }

    private void start() {
        try {
            Class<?> clientClass = Class.forName(CLIENT_CLASS);
            Class<?> listenerClass = Class.forName(LISTENER_CLASS);
            Object builder = clientClass.getMethod("newBuilder", Context.class).invoke(null, context);
            Object client = builder.getClass().getMethod("build").invoke(builder);
            // The listener interface is known only at run time, so a proxy implements it and
            // passes its calls to InstallReferrerHandler.
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    new InstallReferrerHandler(client, new ReferrerListener() {
                        @Override
                        public void onReferrer(ReferrerInfo referrerInfo) {
                            synchronized (ReferrerSource.this) {
                                referrer = referrerInfo;
                            }
                            deliver();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // no referrer from the store
                        }
                    }));
            clientClass.getMethod("startConnection", listenerClass).invoke(client, listener);
        } catch (Throwable e) {
            // the store's client is not in this app
        }
    }

    private void deliver() {
        List<ReferrerCallback> toCall;
        ReferrerInfo info;
        synchronized (this) {
            info = referrer;
            if (info == null) {
                return;
            }
            // Callbacks are copied under the lock and called outside it, so they run without
            // holding this object's lock. A callback returning false stays registered for the next
            // delivery.
            toCall = new ArrayList<ReferrerCallback>(callbacks);
        }
        for (ReferrerCallback callback : toCall) {
            if (callback.onReferrer(info)) {
                synchronized (this) {
                    callbacks.remove(callback);
                }
            }
        }
    }

    public interface ReferrerCallback {
        /**
         * True when the referrer was handled.
         */
        boolean onReferrer(ReferrerInfo referrerInfo);
    }
}
