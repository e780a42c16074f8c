/*
 * Fills its chain with a single entry, the shared forward handler taken from HandlerComponents.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * IDENTITY: sent.
 */
public class IdentityHandler extends HandlerList<BaseEventHandler> {
    public IdentityHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getForwardHandler());
    }
}
