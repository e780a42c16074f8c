package unnamed;

import javax.inject.Provider;

/**
 * Each get() or create() calls the constructor, so every call gives a new SessionSaver from the
 * providers' current values.
 */
public final class SessionSaverFactory implements DelegateProvider {
	private final Provider<TabStateManager> storageProvider;
	private final Provider<TabSessionStore> tabStoreProvider;

	@Override
    public Object get() {
    	return create();
    }

	public SessionSaverFactory(Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		// Checked only when assertions are enabled.
		assert storageProvider != null;
		this.storageProvider = storageProvider;
		assert tabStoreProvider != null;
		this.tabStoreProvider = tabStoreProvider;
	}

	public SessionSaver create() {
		return new SessionSaver(
				storageProvider.get(), 
				tabStoreProvider.get());
	}

	public static DelegateProvider<SessionSaver> newFactory(
			Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		return new SessionSaverFactory(
				storageProvider, 
				tabStoreProvider);
	}
}
