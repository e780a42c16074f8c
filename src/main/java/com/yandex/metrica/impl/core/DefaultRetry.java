/*
 * Supplies a retry policy that allows a bounded number of attempts, whatever controller or startup
 * state it is created for.
 */
package com.yandex.metrica.impl.core;

/**
 * A failed request is sent again, up to MAX_ATTEMPTS attempts in all.
 */
public class DefaultRetry implements RetryFactory {

    static final int MAX_ATTEMPTS = 3;

    @Override
    public Retry create(CounterController host, StartupState state) {
        return new Retry() {
            @Override
            public boolean shouldRetry(int attempt) {
                // For attempt counts 1 and 2 this returns true; from 3 on it returns false.
                return attempt < MAX_ATTEMPTS;
            }
        };
    }
}
