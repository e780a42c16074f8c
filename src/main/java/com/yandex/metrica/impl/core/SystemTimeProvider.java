/*
 * The real clock: wall-clock time from System, and milliseconds since boot from SystemClock, which
 * counts deep sleep and ignores changes to the wall clock.
 */
package com.yandex.metrica.impl.core;

import android.os.SystemClock;

public class SystemTimeProvider implements Clock {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
