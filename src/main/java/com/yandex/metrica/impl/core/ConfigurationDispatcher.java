/*
 * Uses one worker thread, so jobs run one at a time in the order they were submitted.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs configuration jobs one at a time off the main thread and reports each finished job once.
 */
public class ConfigurationDispatcher {

    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Name of the preferences the configuration job keeps.
     */
    public String createStorage() {
        // Returns the name only; no preferences are opened here.
        return "com.yandex.metrica.configuration";
    }

    public void run(final ConfigurationJobHandler handler, final Bundle extras, final JobCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.handle(extras);
                } finally {
                    // Runs in finally, so the callback fires once even if handle throws. The
                    // exception then continues on the worker thread.
                    callback.onFinished();
                }
            }
        });
    }
}
