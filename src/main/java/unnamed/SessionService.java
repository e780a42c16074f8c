package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionService {
    private boolean initialized;
    private final TabRestorer restorer;
    private final SessionSaver observer;
    private final TabStateManager storage;
    private final TabSessionStore tabStore;

    @Inject
    public SessionService(TabRestorer restorer, SessionSaver observer, TabStateManager storage, TabSessionStore tabStore) {
        this.restorer = restorer;
        this.observer = observer;
        this.storage = storage;
        this.tabStore = tabStore;
    }

    /**
     * Must run before createSession, which checks the flag. The database open is only queued here.
     */
    public void initialize() {
        storage.initialize();
        tabStore.openDatabase();
        initialized = true;
    }

    public TabModel createSession(TabFactory factory) {
        Logger.checkState("SessionService was not initialized.", !initialized);
        TabModel model = restorer.createSession(factory);
        observer.attach(model);
        return model;
    }

    /**
     * With a bound model, detach removes all its tabs; with none, it wipes the stored session.
     */
    public void shutdown() {
        observer.detach();
    }
}
