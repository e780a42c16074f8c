package unnamed;

import javax.inject.Provider;

/**
 * Each get() or create() calls the constructor, so every call yields a new SessionService.
 */
public final class SessionServiceFactory implements DelegateProvider {
	private final Provider<TabRestorer> restorerProvider;
	private final Provider<SessionSaver> observerProvider;
	private final Provider<TabStateManager> storageProvider;
	private final Provider<TabSessionStore> tabStoreProvider;

	@Override
    public Object get() {
    	return create();
    }

	public SessionServiceFactory(
			Provider<TabRestorer> restorerProvider, 
			Provider<SessionSaver> observerProvider, 
			Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		// Checked only when assertions are enabled; otherwise a null provider fails later, in
		// create().
		assert restorerProvider != null;
		this.restorerProvider = restorerProvider;
		assert observerProvider != null;
		this.observerProvider = observerProvider;
		assert storageProvider != null;
		this.storageProvider = storageProvider;
		assert tabStoreProvider != null;
		this.tabStoreProvider = tabStoreProvider;
	}

	/**
	 * Providers are resolved in constructor argument order, each time create() runs.
	 */
	public SessionService create() {
		return new SessionService(
				restorerProvider.get(), 
				observerProvider.get(), 
				storageProvider.get(), 
				tabStoreProvider.get());
	}

	public static DelegateProvider<SessionService> newFactory(
			Provider<TabRestorer> restorerProvider, 
			Provider<SessionSaver> observerProvider, 
			Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		return new SessionServiceFactory(
				restorerProvider, 
				observerProvider, 
				storageProvider, 
				tabStoreProvider);
	}
}
