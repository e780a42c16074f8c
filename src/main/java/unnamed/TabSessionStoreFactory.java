package unnamed;

import android.app.Application;

import javax.inject.Provider;

/**
 * Each get() or create() builds a new TabSessionStore, asking the providers for their values at
 * that moment rather than at construction.
 */
public final class TabSessionStoreFactory implements DelegateProvider {
	private final Provider<Application> applicationProvider;
	private final Provider<TabResolver> tabFactoryProvider;

	@Override
    public Object get() {
    	return create();
    }

	public TabSessionStoreFactory(
			Provider<Application> applicationProvider, 
			Provider<TabResolver> tabFactoryProvider) {
		// Java assertions run only when enabled, so a null provider can pass here.
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert tabFactoryProvider != null;
		this.tabFactoryProvider = tabFactoryProvider;
	}

	public TabSessionStore create() {
		return new TabSessionStore(
				applicationProvider.get(), 
				tabFactoryProvider.get());
	}

	public static DelegateProvider<TabSessionStore> newFactory(
			Provider<Application> applicationProvider, 
			Provider<TabResolver> tabFactoryProvider) {
		return new TabSessionStoreFactory(
				applicationProvider, 
				tabFactoryProvider);
	}
}
