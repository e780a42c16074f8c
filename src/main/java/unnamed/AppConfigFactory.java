/*
 * Builds an AppConfig from a Context taken from an injected provider.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class AppConfigFactory implements DelegateProvider<AppConfig> {
    private final Provider<Context> contextProvider;

    public AppConfigFactory(
        final Provider<Context> contextProvider
    ) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppConfig get() {
        // Each get call takes a Context from the provider and constructs a new AppConfig, which
        // reads the resources and package name again, so nothing here holds one shared instance.
        return new AppConfig(
            contextProvider.get()
        );
    }

    public static DelegateProvider<AppConfig> create(
        final Provider<Context> contextProvider) {
        return new AppConfigFactory(
            contextProvider
        );
    }
}
