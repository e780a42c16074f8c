/*
 * A host that reports whether it has stopped and still has listeners.
 */
package com.yandex.metrica.impl.core;

public interface ComponentHost {

    boolean isStopped();

    boolean hasListeners();
}
