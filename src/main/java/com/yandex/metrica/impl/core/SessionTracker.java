package com.yandex.metrica.impl.core;

import android.content.Context;

/**
 * Counts the service components alive in the process: the service has work while one is started.
 */
public class SessionTracker {

    private static SessionTracker instance;

    private int started;

    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public synchronized void start() {
        started++;
    }

    public synchronized void stop() {
        if (started > 0) {
            started--;
        }
    }

    public synchronized boolean isActive() {
        return started > 0;
    }
}
