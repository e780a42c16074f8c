/*
 * A one-method sink for log text; SessionComponent logs startup failures and state changes through
 * it.
 */
package com.yandex.metrica.impl.core;

public interface ServiceLogger {

    void log(String message);
}
