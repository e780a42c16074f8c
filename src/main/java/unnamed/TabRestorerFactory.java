package unnamed;

import javax.inject.Provider;

/**
 * Each get() or create() calls the constructor, giving a new TabRestorer built from the providers'
 * values at that time.
 */
public final class TabRestorerFactory implements DelegateProvider {
	private final Provider<TabStateManager> storageProvider;
	private final Provider<TabSessionStore> tabStoreProvider;

	@Override
    public Object get() {
    	return create();
    }

	public TabRestorerFactory(Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		// Checked only when assertions are enabled.
		assert storageProvider != null;
		this.storageProvider = storageProvider;
		assert tabStoreProvider != null;
		this.tabStoreProvider = tabStoreProvider;
	}

	public TabRestorer create() {
		return new TabRestorer(
				storageProvider.get(), 
				tabStoreProvider.get());
	}

	public static DelegateProvider<TabRestorer> newFactory(
			Provider<TabStateManager> storageProvider, 
			Provider<TabSessionStore> tabStoreProvider) {
		return new TabRestorerFactory(
				storageProvider, 
				tabStoreProvider);
	}
}
