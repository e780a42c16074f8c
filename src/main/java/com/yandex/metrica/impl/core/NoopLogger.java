/*
 * Logger that discards every message.
 */
package com.yandex.metrica.impl.core;

/**
 * The logger of sessions whose messages are not kept.
 */
public class NoopLogger implements ServiceLogger {

    @Override
    public void log(String message) {
    }
}
