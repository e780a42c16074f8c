/*
 * Chooses startup handlers by event type from three instances created once per provider. Start
 * events get the start handler and then the init handler, init events get only the init handler,
 * and foreground-time updates get the storage handler.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.InternalEvents.EventType;

import java.util.LinkedList;
import java.util.List;

public class StartupHandlerProvider extends HandlerProvider<BaseEventHandler> {
    private final InitHandler initHandler;
    private final StartHandler startHandler;
    private final StorageHandler foregroundTimeHandler;

    public StartupHandlerProvider(SessionComponent component) {
        initHandler = new InitHandler(component);
        startHandler = new StartHandler(component);
        foregroundTimeHandler = new StorageHandler(component);
    }

    @Override
    public Handlers<BaseEventHandler> getChain(int type) {
        List<BaseEventHandler> result = new LinkedList<BaseEventHandler>();
        final EventType eventType = EventType.fromValue(type);
        switch (eventType) {
            case EVENT_TYPE_START:
                result.add(startHandler);
                // Don't put 'break' here.
            case EVENT_TYPE_INIT:
                result.add(initHandler);
                break;
            case EVENT_TYPE_UPDATE_FOREGROUND_TIME:
                result.add(foregroundTimeHandler);
                break;
        }
        // Any other type produces an empty chain.
        return new ImmutableHandlers<BaseEventHandler>(result);
    }
}
