/*
 * Maps an event type number to a chain of at most one action handler, taken from a handler holder
 * built over the receiver storage. getChain converts the number to an event type and adds the
 * single handler chosen for startup, referrer-from-services, referrer-from-broadcast or
 * pre-activation config events. The list is then wrapped as immutable handlers, and other event
 * types get an empty chain.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.InternalEvents;

import java.util.ArrayList;
import java.util.List;

public class ConfigHandlerSelector extends HandlerProvider<ActionHandler> {

    private final HandlerHolder handlerFactory;

    public ConfigHandlerSelector(ReceiverStorage storage) {
        handlerFactory = new HandlerHolder(storage);
    }

    @Override
    public Handlers<ActionHandler> getChain(int eventType) {
        List<ActionHandler> chain = new ArrayList<ActionHandler>();

        InternalEvents.EventType type = InternalEvents.EventType.fromValue(eventType);
        switch (type) {
            case EVENT_TYPE_STARTUP:
                chain.add(handlerFactory.getProfileHandler());
                break;
            case EVENT_TYPE_REFERRER_OBTAINED_FROM_SERVICES:
                chain.add(handlerFactory.getProtobufHandler());
                break;
            case EVENT_TYPE_REFERRER_RECEIVED_FROM_BROADCAST:
                chain.add(handlerFactory.getStateHandler());
                break;
            case EVENT_TYPE_UPDATE_PRE_ACTIVATION_CONFIG:
                chain.add(handlerFactory.getConfigHandler());
                break;
            default:
                break;
        }

        // The chain is wrapped read-only, so callers can iterate it but cannot add handlers to it.
        return new ImmutableHandlers<ActionHandler>(chain);
    }
}
