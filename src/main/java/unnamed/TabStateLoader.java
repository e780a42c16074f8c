/*
 * Reads the stored bytes from FileStorage and parses them into SavedTabs, resolving tabs through
 * the given TabResolver; as a Callable it can run on an executor.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads the stored serialized {@link SavedTabs}.
 */
public class TabStateLoader implements Callable<SavedTabs> {
    private final FileStorage file;
    private final TabResolver persistence;

    public TabStateLoader(FileStorage file, TabResolver persistence) {
        this.file = file;
        this.persistence = persistence;
    }

    @Override
    public SavedTabs call() throws Exception {
        return load();
    }

    /**
     * Loads the stored tab state, or returns null if nothing is stored.
     */
    public SavedTabs load() throws Exception {
        return readFile();
    }

    /**
     * IOExceptions from reading or parsing propagate to the caller.
     */
    private SavedTabs readFile() throws IOException {
        byte[] state = file.read();

        // A null read means nothing is stored, so null is returned without parsing.
        if (state == null) return null;
        return parseState(state);
    }

    private SavedTabs parseState(byte[] state) throws IOException {
        DataReader reader = new DataReader(state);

        return new SavedTabs(reader, persistence);
    }
}
