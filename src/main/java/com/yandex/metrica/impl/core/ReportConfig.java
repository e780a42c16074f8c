/*
 * Holds a session's identity and its logger; the two-argument constructor supplies a NoopLogger.
 */
package com.yandex.metrica.impl.core;

/**
 * The API key and package a session reports for. The string form holds both, as it keys the
 * shared controllers and names their threads.
 */
public class ReportConfig {

    private final String apiKey;
    private final String packageName;
    private final ServiceLogger logger;

    public ReportConfig(String apiKey, String packageName) {
        this(apiKey, packageName, new NoopLogger());
    }

    public ReportConfig(String apiKey, String packageName, ServiceLogger logger) {
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.logger = logger;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public ServiceLogger getLogger() {
        return logger;
    }

    @Override
    public String toString() {
        // For key "k" and package "p" the string is "k_p", and the logger plays no part in it.
        // Neither value is checked, so a null key gives "null_p".
        return apiKey + "_" + packageName;
    }
}
