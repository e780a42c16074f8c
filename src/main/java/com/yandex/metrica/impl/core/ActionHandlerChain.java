/*
 * Adapts action handlers to the selection logic of its superclass: dispatch passes selectFirst a
 * matcher that runs each handler's handle with the given receiver component.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ActionHandlerChain<T extends ActionHandler, C extends Environment> extends HandlerSelector<T, C> {
    public ActionHandlerChain(HandlerProvider<T> handlerProvider, C environment) {
        super(handlerProvider, environment);
    }

    public boolean dispatch(final Report report, final ReceiverComponent component) {
        return selectFirst(report, new Matcher<T>() {
            @Override
            public boolean matches(T handler, Report report) {
                // The component comes from dispatch's parameter because the matcher signature
                // carries only the handler and the report.
                return handler.handle(report, component);
            }
        });
    }
}
