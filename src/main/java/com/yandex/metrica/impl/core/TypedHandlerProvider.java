/*
 * Base for providers that append handlers to a caller's list according to an event type, using the
 * HandlerComponents given at construction.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.InternalEvents.EventType;

import java.util.List;

public abstract class TypedHandlerProvider<BaseHandler> {
    private final HandlerComponents components;

    public TypedHandlerProvider(HandlerComponents components) {
        this.components = components;
    }

    public HandlerComponents getComponents() {
        return components;
    }

    public abstract void fillHandlers(EventType eventType, List<BaseHandler> handlerList);
}
