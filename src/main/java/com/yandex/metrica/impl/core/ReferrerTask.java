/*
 * Builds the regular chain for the main key with the referrer handler first, so it runs before the
 * profile id, locale and save handlers.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * REGULAR for the main key: the referrer is added to the value, then the regular chain.
 */
public class ReferrerTask extends RegularEventHandler {
    public ReferrerTask(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getReferrerHandler());
        super.fillHandlers(handlerList);
    }
}
