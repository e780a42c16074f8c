/*
 * A handler chain that holds exactly the single handler passed in.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * A chain of the one handler given.
 */
public class ComponentReportHandler extends HandlerList<BaseEventHandler> {
    private final BaseEventHandler handler;

    public ComponentReportHandler(HandlerComponents components, BaseEventHandler handler) {
        super(components);
        this.handler = handler;
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(handler);
    }
}
