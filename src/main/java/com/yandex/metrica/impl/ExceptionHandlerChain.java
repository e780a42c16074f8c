/*
 * Uncaught-exception handler that first posts a sticky ExceptionEvent and gives the throwable to
 * each registered listener, then passes it on to the handler given at construction.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.core.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

class ExceptionHandlerChain implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final CopyOnWriteArrayList<FilteredExceptionHandler> listeners = new CopyOnWriteArrayList<FilteredExceptionHandler>();

    public ExceptionHandlerChain(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            EventBus.getInstance().postSticky(new ExceptionEvent());
            for (FilteredExceptionHandler listener : listeners) {
                listener.handle(ex);
            }
        } finally {
            // Inside finally, so the crash still reaches the default handler when posting the
            // event or a listener throws; a null default handler is skipped.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public void addListener(FilteredExceptionHandler listener) {
        listeners.add(listener);
    }

    public void removeListener(FilteredExceptionHandler listener) {
        listeners.remove(listener);
    }
}
