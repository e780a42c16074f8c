/*
 * Immutable pair of public fields whose protected constructor limits creation to this package and
 * to subclasses such as YandexMetricaInternalConfig.
 */
package com.yandex.metrica;

/**
 * Public library config: the API key and, optionally, the app version (null means the installed
 * package's version name).
 */
public class YandexMetricaConfig {

    public final String apiKey;

    public final String appVersion;

    protected YandexMetricaConfig(String apiKey, String appVersion) {
        this.apiKey = apiKey;
        this.appVersion = appVersion;
    }
}
