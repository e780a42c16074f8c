/*
 * Creates PagePermissionStore instances for injection, taking a Context from the wrapped provider
 * on each create call; get forwards to create and ofContext wraps a provider in a new factory.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class PagePermissionStoreFactory implements DelegateProvider {
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return create();
    }

    public PagePermissionStoreFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public PagePermissionStore create() {
        return new PagePermissionStore(contextProvider.get());
    }

    public static DelegateProvider<PagePermissionStore> ofContext(Provider<Context> contextProvider) {
        return new PagePermissionStoreFactory(contextProvider);
    }
}
