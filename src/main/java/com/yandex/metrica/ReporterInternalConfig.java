/*
 * Subclass that adds nothing to ReporterConfig; it only passes the API key to its parent.
 */
package com.yandex.metrica;

public class ReporterInternalConfig extends ReporterConfig {

    public ReporterInternalConfig(String apiKey) {
        super(apiKey);
    }
}
