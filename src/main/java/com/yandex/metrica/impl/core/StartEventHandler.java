/*
 * Builds the handler chain for a START event from the shared components. The list keeps the
 * handlers in the order they are added, with the save handler after the other four.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * START: activation, locale, refresh, device features, then saved.
 */
public class StartEventHandler extends HandlerList<BaseEventHandler> {
    public StartEventHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getActivationHandler());
        handlerList.add(getComponents().getLocaleHandler());
        handlerList.add(getComponents().getRefreshHandler());
        handlerList.add(getComponents().getFeaturesHandler());
        handlerList.add(getComponents().getSaveHandler());
    }
}
