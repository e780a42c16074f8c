package unnamed;

import java.io.IOException;

public interface TabFullState {
    TabFullState copy();

    void readFrom(DataReader reader) throws IOException;

    /**
     * Must write exactly what readFrom reads back.
     */
    void writeTo(DataWriter writer) throws IOException;
}
