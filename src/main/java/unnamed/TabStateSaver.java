/*
 * Serializes SavedTabs through a DataWriter into a byte buffer and writes the bytes to
 * FileStorage; as a Callable it can run on an executor.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class TabStateSaver implements Callable<Void> {
    private final SavedTabs state;
    private final FileStorage file;

    public TabStateSaver(SavedTabs state, FileStorage file) {
        this.state = state;
        this.file = file;
    }

    @Override
    public Void call() throws Exception {
        return save();
    }

    public Void save() throws Exception {
        byte[] state = serialize();
        file.write(state);
        return null;
    }

    private byte[] serialize() throws IOException {
        // A null or empty state yields null bytes, which save still passes to file.write.
        if (state == null || state.isEmpty()) return null;

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataWriter data = new DataWriter(buffer);

        state.save(data);

        return buffer.toByteArray();
    }
}
