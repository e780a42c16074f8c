/*
 * Runs a nested predicate chain built from a StartupHandlerProvider and returns its verdict, so
 * the init, start and foreground-time handlers act as a single step of an outer chain.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class StartupChainHandler extends BaseEventHandler {
    private final PredicateHandlerChain<BaseEventHandler, SessionComponent<? extends Component>> startupChain;

    public StartupChainHandler(SessionComponent component) {
        super(component);
        startupChain = new PredicateHandlerChain<BaseEventHandler, SessionComponent<? extends Component>>(
                new StartupHandlerProvider(component), component);
    }

    @Override
    public boolean accept(Report report) {
        return startupChain.matches(report);
    }
}
