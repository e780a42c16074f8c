/*
 * Builds the handler list for buffer-purge events with one entry, the event report handler, so no
 * other handler runs before it.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * PURGE_BUFFER: forwarded at once.
 */
public class PurgeBufferHandler extends HandlerList<BaseEventHandler> {
    public PurgeBufferHandler(HandlerComponents components) {
        super(components);
    }

    @Override
    public void fillHandlers(List<BaseEventHandler> handlerList) {
        handlerList.add(getComponents().getEventReportHandler());
    }
}
