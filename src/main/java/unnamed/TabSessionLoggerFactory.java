/*
 * Each call to get or createLogger builds a new TabSessionLogger around a tracker fetched from the
 * Provider at that moment, and create wraps the constructor. The null check in the constructor is
 * an assert, so it runs only when assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class TabSessionLoggerFactory implements DelegateProvider {
    private final Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public Object get() {
        return createLogger();
    }

    public TabSessionLoggerFactory(final Provider<AnalyticsTracker> analyticsProvider) {
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public TabSessionLogger createLogger() {
        return new TabSessionLogger(analyticsProvider.get());
    }

    public static DelegateProvider<TabSessionLogger> create(final Provider<AnalyticsTracker> analyticsProvider) {
        return new TabSessionLoggerFactory(analyticsProvider);
    }
}
