/*
 * Builds the chain shared by every app-reported event kind; it holds only the save handler from
 * the shared components.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * Events the app reports (errors, referrer, statbox, custom, profile, revenue): saved.
 */
public class UserEventHandler extends HandlerList<BaseEventHandler> {
    public UserEventHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getSaveHandler());
    }
}
