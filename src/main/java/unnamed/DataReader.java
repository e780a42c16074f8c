package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.UUID;

/**
 * Reads the layout DataWriter writes. Each read checks the remaining bytes first and throws
 * EOFException on truncated input.
 */
public class DataReader {
    private final DataInputStream input;

    public DataReader(byte[] bytes) throws IOException {
        input = new DataInputStream(new ByteArrayInputStream(bytes));
    }

    public String readString() throws IOException {
        // A boolean flag comes first; false means null.
        return readBoolean() ? input.readUTF() : null;
    }

    public int readInt() throws IOException {
        // On a byte-array stream, available() is the exact count of unread bytes.
        ensureAvailable(4);
        return input.readInt();
    }

    public boolean readBoolean() throws IOException {
        ensureAvailable(1);
        return input.readBoolean();
    }

    public UUID readUuid() throws IOException {
        boolean exists = readBoolean();
        if (exists) {
            ensureAvailable(16);
            long most = input.readLong();
            // The most significant bits come first, as DataWriter writes them.
            long least = input.readLong();
            return new UUID(most, least);
        } else {
            return null;
        }
    }

    public byte[] readBytes() throws IOException {
        boolean notNull = readBoolean();
        if (!notNull) {
            return null;
        }
        int length = readInt();
        // A zero length gives an empty array, distinct from the null flag.
        if (length == 0) {
            return new byte[]{};
        }
        ensureAvailable(length);
        byte[] bytes = new byte[length];
        if (input.read(bytes) != bytes.length) {
            throw new IOException("Unexpected end of stream");
        }
        return bytes;
    }

    /**
     * Reads a length-prefixed block as written by appendSubWriter; the new reader sees only those
     * bytes.
     */
    public DataReader readSubReader() throws IOException {
        int length = readInt();
        ensureAvailable(length);
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        return new DataReader(bytes);
    }

    private void ensureAvailable(int size) throws IOException {
        int available = input.available();
        if (available < size) {
            throw new EOFException("Unexpected stream end");
        }
    }
}
