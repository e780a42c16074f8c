/*
 * Writes debug messages under one fixed log tag through a single shared instance.
 */
package com.yandex.metrica.impl.core;

import android.util.Log;

/**
 * The library's debug log; on when the "YMM" tag is loggable at DEBUG.
 */
public final class DebugLogger {

    private static final String TAG = "YMM";
    private static final DebugLogger INSTANCE = new DebugLogger();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Asked again on every call, so changing the tag's log level at runtime takes effect at
        // once.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void log(String message) {
        // Writes whether or not isEnabled is true.
        Log.d(TAG, message);
    }
}
