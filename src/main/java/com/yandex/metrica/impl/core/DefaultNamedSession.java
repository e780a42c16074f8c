/*
 * NamedSession built from an API key and package name that logs through a no-op logger.
 */
package com.yandex.metrica.impl.core;

public class DefaultNamedSession extends NamedSession {

    public DefaultNamedSession(final String apiKey, final String pkgName) {
        super(apiKey, pkgName, new NoopLogger());
    }
}
