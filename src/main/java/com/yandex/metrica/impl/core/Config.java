/*
 * Wraps the CounterConfiguration a report came with; it holds the reference as passed in.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;

/**
 * The settings a report arrived with on the service side.
 */
public class Config {

    private final CounterConfiguration counterConfiguration;

    public Config(CounterConfiguration counterConfiguration) {
        this.counterConfiguration = counterConfiguration;
    }

    public CounterConfiguration getCounterConfiguration() {
        return counterConfiguration;
    }
}
