/*
 * Adds handlers chosen by the class of event type rather than by the exact type: the persistable
 * handler for persistent types, then the startup handler for internal types. A type in both
 * classes gets both handlers, in that order.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.InternalEvents.EventType;

import java.util.List;

public class EventTypeFilteredHandlers extends TypedHandlerProvider<BaseEventHandler> {
    public EventTypeFilteredHandlers(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(EventType type, List<BaseEventHandler> result) {
        if (InternalEvents.isPersistent(type)) {
            result.add(getComponents().getPersistableHandler());
        }
        if (InternalEvents.isInternal(type)) {
            result.add(getComponents().getStartupHandler());
        }
    }
}
