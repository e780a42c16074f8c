/*
 * Handlers backed by a read-only view of the list they are given.
 */
package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.List;

public class ImmutableHandlers<BaseHandler> extends Handlers<BaseHandler> {

    private final List<BaseHandler> handlers;

    public ImmutableHandlers(List<BaseHandler> handlers) {
        // This is a view rather than a copy, so later changes the caller makes to the original
        // list still show through.
        this.handlers = Collections.unmodifiableList(handlers);
    }

    @Override
    public List<? extends BaseHandler> getList() {
        return handlers;
    }
}
