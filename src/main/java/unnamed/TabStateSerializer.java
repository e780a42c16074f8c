package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TabStateSerializer {
    /**
     * No version or type is written; the type lives in the tab_type column and picks the state
     * object on read.
     */
    public static byte[] serialize(TabFullState state) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);
        state.writeTo(writer);
        return stream.toByteArray();
    }

    public static TabFullState deserialize(byte[] bytes, int type, TabResolver factory) throws IOException {
        // Reading uses getLastTabStateAt, while TabState uses getFirstTabStateAt.
        TabFullState state = factory.getLastTabStateAt(type);
        state.readFrom(new DataReader(bytes));
        return state;
    }
}
