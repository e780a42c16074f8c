/*
 * Gets the handler chain for a report's type from a provider and lets subclasses test each handler
 * against a matcher.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class HandlerSelector<T, C extends Listenable> {

    private final HandlerProvider<T> provider;
    private final C listenable;

    protected HandlerSelector(HandlerProvider<T> provider, C listenable) {
        this.provider = provider;
        this.listenable = listenable;
    }

    /**
     * Stops at the first handler the matcher accepts and returns true; an empty chain, or one with
     * no match, returns false.
     */
    protected boolean selectFirst(Report event, Matcher<T> matcher) {
        Handlers<T> chain = getHandlers(event);

        for (T handler : chain.getList()) {
            if (matcher.matches(handler, event)) {
                return true;
            }
        }

        return false;
    }

    Handlers<T> getHandlers(Report event) {
        // The chain is requested fresh on each call, keyed only by the report's type number.
        return provider.getChain(event.getType());
    }

    public interface Matcher<T> {
        boolean matches(T handler, Report model);
    }
}
