/*
 * Immutable holder of the API key that CounterConfiguration marks as a MANUAL reporter.
 */
package com.yandex.metrica;

/**
 * Config of a reporter for another API key.
 */
public class ReporterConfig {

    public final String apiKey;

    public ReporterConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
