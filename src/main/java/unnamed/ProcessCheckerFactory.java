/*
 * Supplies ProcessChecker instances through DelegateProvider: get and createInstance each build a
 * new ProcessChecker from the context the provider returns at that moment, with no caching here.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ProcessCheckerFactory implements DelegateProvider {
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public ProcessCheckerFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ProcessChecker createInstance() {
        return new ProcessChecker(contextProvider.get());
    }

    /**
     * Typed as DelegateProvider<ProcessChecker> although the class implements the raw type.
     */
    public static  DelegateProvider<ProcessChecker> create(Provider<Context> contextProvider) {
        return new ProcessCheckerFactory(contextProvider);
    }
}
