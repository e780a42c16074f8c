/*
 * Builds a new ThumbnailDrawableFactory from the context and DashboardManager providers on every
 * get or create call. The static create only wraps the two providers into such a builder.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DrawableFactoryProvider implements DelegateProvider {
    private final Provider<Context> contextProvider;
    private final Provider<DashboardManager> executorProvider;

    @Override
    public Object get() {
        return create();
    }

    public DrawableFactoryProvider(Provider<Context> contextProvider,
            Provider<DashboardManager> executorProvider) {
        // These checks are asserts, so they only run when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert executorProvider != null;
        this.executorProvider = executorProvider;
    }

    public ThumbnailDrawableFactory create() {
        // Both providers are asked again on each call, and nothing is cached here.
        return new ThumbnailDrawableFactory(contextProvider.get(), executorProvider.get());
    }

    public static DelegateProvider<ThumbnailDrawableFactory> create(
            Provider<Context> contextProvider,
            Provider<DashboardManager> executorProvider) {
        return new DrawableFactoryProvider(contextProvider, executorProvider);
    }
}
