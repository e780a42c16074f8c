/*
 * A process-wide flag that starts enabled. The volatile field lets a change made on one thread be
 * seen by other threads without locking. getInstance creates the single instance lazily under the
 * class lock.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

/**
 * Whether the service may collect statistics before any reporter is activated.
 */
public class StatHolder {

    private static StatHolder instance;

    private volatile boolean enabled = true;

    public static synchronized StatHolder getInstance(Context context) {
        if (instance == null) {
            instance = new StatHolder();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
