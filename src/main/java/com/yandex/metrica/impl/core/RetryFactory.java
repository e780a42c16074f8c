/*
 * Creates one retry policy per controller, built from that controller and its startup state.
 */
package com.yandex.metrica.impl.core;

/**
 * Gives a controller's dispatcher its policy for failed requests.
 */
public interface RetryFactory {

    Retry create(CounterController host, StartupState state);

    interface Retry {
        /**
         * Whether a request that failed on its given (1-based) attempt is sent again.
         */
        boolean shouldRetry(int attempt);
    }
}
