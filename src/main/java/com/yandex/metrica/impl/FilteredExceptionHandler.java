/*
 * A callback with a single method, which receives each uncaught Throwable that
 * ExceptionHandlerChain passes to its listeners.
 */
package com.yandex.metrica.impl;

/**
 * Listener of ExceptionHandlerChain: hears every uncaught exception before the previous handler.
 */
public interface FilteredExceptionHandler {
    void handle(Throwable exception);
}
