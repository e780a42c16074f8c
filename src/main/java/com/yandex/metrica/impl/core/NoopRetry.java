/*
 * Retry factory whose policies refuse every retry, for any controller and startup state.
 */
package com.yandex.metrica.impl.core;

/**
 * A failed request is not sent again.
 */
public class NoopRetry implements RetryFactory {

    @Override
    public Retry create(CounterController host, StartupState state) {
        return new Retry() {
            @Override
            public boolean shouldRetry(int attempt) {
                return false;
            }
        };
    }
}
