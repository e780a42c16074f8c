/*
 * ReportConfig whose string form is just its package name; package-local code can also pass in a
 * logger.
 */
package com.yandex.metrica.impl.core;

public class NamedSession extends ReportConfig {

    public NamedSession(String apiKey, String packageName) {
        super(apiKey, packageName);
    }

    NamedSession(String apiKey, String packageName, ServiceLogger logger) {
        super(apiKey, packageName, logger);
    }

    @Override
    public String toString() {
        return getPackageName();
    }
}
