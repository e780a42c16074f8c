/*
 * Adapts event filters to its superclass's selection logic: matches passes selectFirst a matcher
 * that runs each filter's accept on the report.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class PredicateHandlerChain<T extends EventFilter, C extends SessionComponent<?> > extends HandlerSelector<T, C> {
    public PredicateHandlerChain(HandlerProvider<T> handlerProvider, C environment) {
        super(handlerProvider, environment);
    }

    public boolean matches(final Report report) {
        return selectFirst(report, new Matcher<T>() {
            @Override
            public boolean matches(T handler, Report report) {
                return handler.accept(report);
            }
        });
    }
}
