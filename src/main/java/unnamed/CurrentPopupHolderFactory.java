/*
 * Creates CurrentPopupHolder instances for injection, taking a Context from the wrapped provider
 * on each create call; get forwards to create and ofContext wraps a provider in a new factory.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class CurrentPopupHolderFactory implements DelegateProvider {
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return create();
    }

    public CurrentPopupHolderFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public CurrentPopupHolder create() {
        return new CurrentPopupHolder(contextProvider.get());
    }

    public static DelegateProvider<CurrentPopupHolder> ofContext(Provider<Context> contextProvider) {
        return new CurrentPopupHolderFactory(contextProvider);
    }
}
