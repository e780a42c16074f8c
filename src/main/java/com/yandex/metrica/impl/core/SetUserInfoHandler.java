/*
 * Builds the handler chain for a SET_USER_INFO event, which holds only the profile id handler
 * taken from the shared components.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * SET_USER_INFO: the user id is kept.
 */
public class SetUserInfoHandler extends HandlerList<BaseEventHandler> {
    public SetUserInfoHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getProfileIdHandler());
    }
}
