/*
 * Single-method contract for anything that can be flushed on demand.
 */
package com.yandex.metrica.impl.core;

public interface Flushable {
    void flush();
}
