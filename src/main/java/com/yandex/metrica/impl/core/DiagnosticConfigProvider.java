/*
 * Supplies the diagnostic request config that a DiagnosticRequest reads before each send.
 */
package com.yandex.metrica.impl.core;

public interface DiagnosticConfigProvider {
    DiagnosticRequestConfig getConfig();
}
