/*
 * Declares the two callbacks of an event listener: a filter that can skip an event and a handler
 * that receives it.
 */
package com.yandex.metrica.impl.core;

/**
 * EventBus listener for events of class T. EventBus hands over only events of the class the
 * listener was registered for.
 */
public interface EventListenerBuilder<T extends UnusedPlaceholder> {

    boolean shouldSkip(UnusedPlaceholder event);

    void onEvent(UnusedPlaceholder event);
}
