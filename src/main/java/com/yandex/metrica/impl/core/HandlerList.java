/*
 * Base for per-event-type handler lists that append their handlers to a caller's list, using the
 * HandlerComponents given at construction.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public abstract class HandlerList<BaseHandler> {
    private final HandlerComponents components;

    public HandlerList(HandlerComponents components) {
        this.components = components;
    }

    public HandlerComponents getComponents() {
        return components;
    }

    public abstract void fillHandlers(List<BaseHandler> handlerList);
}
