package unnamed;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class TabRestorer {
    private final TabStateManager storage;
    private final TabSessionStore tabStore;
    private final LazyTabFactory lazyFactory;

    @Inject
    public TabRestorer(final TabStateManager stateSaverWrapper, final TabSessionStore tabStore) {
        this.storage = stateSaverWrapper;
        this.tabStore = tabStore;
        lazyFactory = new LazyTabFactory() {
            public FullStateProvider createLazyTab(UUID id) {
                return new LazyTab(id);
            }
        };
    }

    /**
     * With no saved tabs a fresh model is built; otherwise the tabs are restored with lazy
     * full-state providers.
     */
    public TabModel createSession(TabFactory factory) {
        TabModel model;
        SavedTabs state = storage.getState();
        if (state == null) {
            model = new TabModel(factory);
        } else {
            model = new TabModel(factory, state, lazyFactory);
        }
        return model;
    }

    /**
     * Loads the full state once, on the first getState(), and blocks on the store's executor. A
     * null result is cached too, so a missing state is not looked up again.
     */
    class LazyTab implements FullStateProvider {
        private TabFullState state;
        private final UUID id;
        private boolean loaded;

        public LazyTab(UUID tabId) {
            id = tabId;
        }

        public TabFullState getState() {
            if (!loaded) {
                state = tabStore.load(id);
                loaded = true;
            }
            return state;
        }
    }
}
