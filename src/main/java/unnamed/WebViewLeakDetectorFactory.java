/*
 * Dependency-injection factory for WebViewLeakDetector. It holds three providers and builds a new
 * detector from them on every get or createLeakDetector call, so each call gives a new instance
 * that registers itself with the lifecycle.
 */
package unnamed;

import javax.inject.Provider;

public final class WebViewLeakDetectorFactory implements DelegateProvider {
    private final Provider<LifecycleRegistries> ioProvider;
    private final Provider<TabController2> tabManagerProvider;
    private final Provider<WebViewPool> viewPoolProvider;

    public WebViewLeakDetectorFactory(Provider<LifecycleRegistries> ioProvider,
                           Provider<TabController2> tabManagerProvider,
                           Provider<WebViewPool> viewPoolProvider) {
        // These null checks run only when Java assertions are enabled.
        assert ioProvider != null;
        this.ioProvider = ioProvider;
        assert tabManagerProvider != null;
        this.tabManagerProvider = tabManagerProvider;
        assert viewPoolProvider != null;
        this.viewPoolProvider = viewPoolProvider;
    }

    @Override
    public Object get() {
        return createLeakDetector();
    }

    public WebViewLeakDetector createLeakDetector() {
        return new WebViewLeakDetector(ioProvider.get(), tabManagerProvider.get(), viewPoolProvider.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory.
     */
    public static DelegateProvider<WebViewLeakDetector> create(Provider<LifecycleRegistries> ioProvider,
                                                               Provider<TabController2> tabManagerProvider,
                                                               Provider<WebViewPool> viewPoolProvider) {
        return new WebViewLeakDetectorFactory(ioProvider, tabManagerProvider, viewPoolProvider);
    }
}
