package unnamed;

import android.app.Application;

import java.io.File;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps track of the saved tab state.
 * It loads the {@link SavedTabs} in the background and saves new states in the background.
 */
@Singleton
class TabStateManager {
    private final ExceptionReportingExecutor executor = new ExceptionReportingExecutor();
    private final TabResolver persistence;
    private final FileStorage file;

    private SavedTabs state;
    private Future<SavedTabs> loadFuture;
    private Future<?> saveFuture;

    @Inject
    public TabStateManager(Application application, TabResolver persistence) {
        this.persistence = persistence;
        // Tab state is kept in "session.base" in the app's files directory.
        file = new FileStorage(
                new File(application.getFilesDir(), "session.base")
        );
    }

    /**
     * Starts loading the saved state in the background.
     */
    public void initialize() {
        startLoad();
    }

    public SavedTabs getState() {
        // Blocks until the background load has finished.
        awaitLoad();
        return state;
    }

    /**
     * @param state The new state to save for the current in-memory session.
     */
    public void setState(SavedTabs state) {
        this.state = state;
        Future<?> save = this.saveFuture;
        if (save != null) {
            // cancel(false) does not interrupt, so a save already running still finishes. The new
            // save is queued after it.
            save.cancel(false);
            saveFuture = null;
        }
        startSave(state);
    }

    private void awaitLoad() {
        Future<SavedTabs> load = loadFuture;

        // Once a load succeeds, later calls return the cached state. After a failure the future is
        // kept, so each later call logs the same failure again.
        if (load == null) return;
        // No state may be set while the load is still pending.
        Logger.assertNull("Tabs were not loaded but exist", state);
        try {
            state = load.get();
            loadFuture = null;
        } catch (Exception e) {
            Logger.error("Failed to load tabs", e);
        }
    }

    private void startLoad() {
        Logger.assertNull("Load should be started only once", loadFuture);
        loadFuture = executor.submit(new TabStateLoader(file, persistence));
    }

    private void startSave(SavedTabs tabModel) {
        // setState clears the previous future first, so at most one save future is tracked.
        Logger.assertNull("Previous save not cancelled", saveFuture);

        saveFuture = executor.submit(new TabStateSaver(tabModel, file));
    }
}
