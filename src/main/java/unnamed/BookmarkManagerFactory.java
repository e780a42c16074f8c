/*
 * Creates a new BookmarkManager on each get or createInstance call, taking the cache and the
 * request sender from their providers at that time; the static create method just wraps the two
 * providers.
 */
package unnamed;

import javax.inject.Provider;

public final class BookmarkManagerFactory implements DelegateProvider {
    private final Provider<BookmarkCache> managerProvider;
    private final Provider<DashboardManager> requestSenderProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public BookmarkManagerFactory(
            Provider<BookmarkCache> managerProvider,
            Provider<DashboardManager> requestSenderProvider
    ) {
        // Checked only when Java assertions are enabled; with them off, a null provider fails
        // later inside createInstance.
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert requestSenderProvider != null;
        this.requestSenderProvider = requestSenderProvider;
    }

    public BookmarkManager createInstance() {
        // Each call builds a separate manager around whatever cache the provider returns.
        return new BookmarkManager(
                managerProvider.get(), requestSenderProvider.get());
    }

    public static DelegateProvider<BookmarkManager> create(
            Provider<BookmarkCache> managerProvider,
            Provider<DashboardManager> requestSenderProvider
    ) {
        return new BookmarkManagerFactory(managerProvider, requestSenderProvider);
    }
}
