/*
 * Lists the regular-event handlers in run order, so the save handler stores a report only after
 * the profile id and locale handlers have seen it. Subclasses add their own handlers before
 * calling this.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * REGULAR: user id, locale, then saved.
 */
public class RegularEventHandler extends HandlerList<BaseEventHandler> {
    public RegularEventHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getProfileIdHandler());
        handlerList.add(getComponents().getLocaleHandler());
        handlerList.add(getComponents().getSaveHandler());
    }
}
