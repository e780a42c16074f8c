/*
 * Creates a new ClidUpdater on each get or createInstance call from the cache and clid store its
 * providers supply; each instance registers its own listener with the store.
 */
package unnamed;

import javax.inject.Provider;

public final class ClidUpdaterFactory implements DelegateProvider {
    private final Provider<BookmarkCache> cacheProvider;
    private final Provider<ClidStore> clidSourceProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public ClidUpdaterFactory(
            Provider<BookmarkCache> cacheProvider,
            Provider<ClidStore> clidSourceProvider
    ) {
        // Checked only when Java assertions are enabled.
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert clidSourceProvider != null;
        this.clidSourceProvider = clidSourceProvider;
    }

    public ClidUpdater createInstance() {
        // Providers are read at call time, not when the factory is built.
        return new ClidUpdater(
                cacheProvider.get(), clidSourceProvider.get());
    }

    public static DelegateProvider<ClidUpdater> create(
            Provider<BookmarkCache> cacheProvider,
            Provider<ClidStore> clidSourceProvider
    ) {
        return new ClidUpdaterFactory(cacheProvider, clidSourceProvider);
    }
}
