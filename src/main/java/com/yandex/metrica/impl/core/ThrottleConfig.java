/*
 * Immutable holder of the throttle interval read from a startup answer's throttle_interval.
 */
package com.yandex.metrica.impl.core;

public class ThrottleConfig {

    /**
     * Milliseconds between two sends.
     */
    public final long interval;

    public ThrottleConfig(long interval) {
        this.interval = interval;
    }
}
