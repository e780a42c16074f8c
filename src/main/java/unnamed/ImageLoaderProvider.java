/*
 * Builds ImageLoader instances from four providers. get and the instance create both pull a fresh
 * bus, executor, host registry and drawable factory, and construct a new loader on each call. The
 * static create only wraps the providers.
 */
package unnamed;

import javax.inject.Provider;

public final class ImageLoaderProvider implements DelegateProvider {
    private final Provider<LifecycleRegistries> busProvider;
    private final Provider<DashboardManager> executorProvider;
    private final Provider<HostRegistry> networkMonitorProvider;
    private final Provider<ThumbnailDrawableFactory> drawableFactoryProvider;

    @Override
    public Object get() {
        return create();
    }

    public ImageLoaderProvider(Provider<LifecycleRegistries> busProvider,
            Provider<DashboardManager> executorProvider,
            Provider<HostRegistry> networkMonitorProvider,
            Provider<ThumbnailDrawableFactory> drawableFactoryProvider) {
        // Asserts, so these checks only run when assertions are enabled.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
        assert networkMonitorProvider != null;
        this.networkMonitorProvider = networkMonitorProvider;
        assert drawableFactoryProvider != null;
        this.drawableFactoryProvider = drawableFactoryProvider;
    }

    public ImageLoader create() {
        // Each call makes a separate loader, and ImageLoader's constructor registers it with the
        // bus, so repeated calls add more bus registrations.
        return new ImageLoader(busProvider.get(), executorProvider.get(),
                networkMonitorProvider.get(), drawableFactoryProvider.get());
    }

    /**
     * Wraps the four providers so they can be handed around as a DelegateProvider.
     */
    public static DelegateProvider<ImageLoader> create(
            Provider<LifecycleRegistries> busProvider,
            Provider<DashboardManager> executorProvider,
            Provider<HostRegistry> networkMonitorProvider,
            Provider<ThumbnailDrawableFactory> drawableFactoryProvider) {
        return new ImageLoaderProvider(busProvider, executorProvider, networkMonitorProvider,
                drawableFactoryProvider);
    }
}
