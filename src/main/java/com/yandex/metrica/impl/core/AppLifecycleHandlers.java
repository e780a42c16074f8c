/*
 * Supplies the handler list for activation events: the activation handler, then the foreground
 * handler, appended in that order to the caller's list.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class AppLifecycleHandlers extends HandlerList<BaseEventHandler> {
    public AppLifecycleHandlers(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getActivationHandler());
        handlerList.add(getComponents().getForegroundHandler());
    }
}
