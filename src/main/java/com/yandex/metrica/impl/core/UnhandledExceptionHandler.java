/*
 * Builds the chain for an unhandled exception. The pause handler is added before the
 * forward-and-stop handler, and the list holds them in that order.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * EXCEPTION_UNHANDLED: the session ends and the crash is sent.
 */
public class UnhandledExceptionHandler extends HandlerList<BaseEventHandler> {
    public UnhandledExceptionHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getPauseHandler());
        handlerList.add(getComponents().getForwardAndStopHandler());
    }
}
