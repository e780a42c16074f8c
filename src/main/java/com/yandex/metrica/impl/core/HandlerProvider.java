/*
 * Contract for supplying the handler chain for a numeric event type.
 */
package com.yandex.metrica.impl.core;

public abstract class HandlerProvider<BaseHandler> {
    public abstract Handlers<BaseHandler> getChain(int type);
}
