/*
 * Holds clids as a name-to-value map in memory, filled at construction from saved clids, after the
 * main process has first saved the ones a resource reader finds. Only the main process may change
 * it: updates are saved, merged into the map, then announced to listeners. Readers get a single
 * value or a read-only view of the live map.
 */
package unnamed;

import com.yandex.browser.lite.common.SavedClidsProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps distribution clids, backed by {@link SavedClidsProvider}. Updates are accepted only in the main process.
 */
@Singleton
public class ClidStore {

    private final Map<String, String> clids = new HashMap<>();
    private final ListenerSet<ClidListener> listeners = new ListenerSet<>();

    private final SavedClidsProvider savedClidsProvider;
    private final ProcessChecker processInfo;

    /**
     * While true, updateClids ignores every call.
     */
    private boolean frozen;

    @Inject
    public ClidStore(SavedClidsProvider savedClidsProvider, ProcessChecker processInfo, ClidResourceReader clidSource) {
        this.savedClidsProvider = savedClidsProvider;
        this.processInfo = processInfo;
        Logger.log("Clid master is needed only in main process.", this.processInfo.isMainProcess());

        // Runs before the saved clids are read below, so anything saved here is included in that
        // read.
        if (this.processInfo.isMainProcess()) {
            // first save any clids found as branded resource
            savedClidsProvider.saveMissingClids(clidSource.getClids());
        }

        // then fill-in from previously saved clids
        final Map<String, String> clids = savedClidsProvider.getClids();
        this.clids.putAll(clids);
    }

    public void updateClids(Map<String, String> clids) {
        if (frozen) {
            return;
        }
        if (!processInfo.isMainProcess()) {
            Logger.log("Trying to update clids in different process '" + processInfo.getProcessKind() + "'!");
            return;
        }

        savedClidsProvider.saveAllClids(clids);
        // putAll merges: names absent from the update keep their previous values.
        this.clids.putAll(clids);
        // Listeners run synchronously on the updating thread, after the new values are saved and
        // in the map.
        notifyListeners();
    }

    private void notifyListeners() {
        for (ClidListener listener : listeners) {
            listener.onClidsChanged();
        }
    }

    public void addListener(ClidListener listener) {
        listeners.add(listener);
    }

    public String getClid(String clidName) {
        return clids.get(clidName);
    }

    public Map<String, String> getClids() {
        // The view tracks later updates but rejects modification by callers.
        return Collections.unmodifiableMap(this.clids);
    }

    public interface ClidListener {
        void onClidsChanged();
    }
}
