/*
 * Fills its chain with a single entry, the shared installed-apps handler taken from
 * HandlerComponents.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * UPDATE_COLLECT_INSTALLED_APPS: the installed apps report.
 */
public class InstalledAppsEventHandler extends HandlerList<BaseEventHandler> {
    public InstalledAppsEventHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getInstalledAppsHandler());
    }
}
