/*
 * An abstract list of handlers that a provider returns for one event type.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public abstract class Handlers<BaseHandler> {

    public abstract List<? extends BaseHandler> getList();
}
