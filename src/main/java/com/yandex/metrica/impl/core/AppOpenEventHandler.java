/*
 * Builds the chain for APP_OPEN events from the shared handler components.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * APP_OPEN: deeplink reattribution, then the app-open report.
 */
public class AppOpenEventHandler extends HandlerList<BaseEventHandler> {
    public AppOpenEventHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        // Added first, so the deeplink handler is ahead of the app-open handler in the list.
        handlerList.add(getComponents().getDeeplinkHandler());
        handlerList.add(getComponents().getAppOpenHandler());
    }
}
