package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A nullable value is written as a boolean flag, followed by the value only when it is present.
 * Only writers from createSubWriter own a buffer.
 */
public class DataWriter {
    private final DataOutputStream output;
    private final ByteArrayOutputStream buffer;

    public DataWriter(OutputStream out) throws IOException {
        buffer = null;
        output = new DataOutputStream(out);
    }

    DataWriter() throws IOException {
        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);
    }

    public void writeString(String str) throws IOException {
        writeBoolean(str != null);
        if (str == null) {
            return;
        }
        // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
        output.writeUTF(str);
    }

    public void writeInt(int val) throws IOException {
        output.writeInt(val);
    }

    public void writeBoolean(boolean val) throws IOException {
        output.writeBoolean(val);
    }

    public void writeUuid(UUID value) throws IOException {
        writeBoolean(value != null);
        if (value == null) {
            // uuid value may be null e.g. root tab has no parent
            return;
        }
        output.writeLong(value.getMostSignificantBits());
        output.writeLong(value.getLeastSignificantBits());
    }

    public void writeBytes(byte[] bytes) throws IOException {
        writeBoolean(bytes != null);
        if (bytes == null) {
            return;
        }
        writeInt(bytes.length);
        output.write(bytes);
    }

    public DataWriter createSubWriter() throws IOException {
        return new DataWriter();
    }

    /**
     * Writes an int length, then the bytes, and returns the length without the 4-byte prefix. A
     * 10-byte sub-writer adds 14 bytes and returns 10.
     */
    public int appendSubWriter(DataWriter subWriter) throws IOException {
        ByteArrayOutputStream buffer = subWriter.buffer;
        if (buffer == null) {
            throw new IllegalStateException("Not a sub writer");
        }
        byte[] bytes = buffer.toByteArray();
        output.writeInt(bytes.length);
        output.write(bytes);
        return bytes.length;
    }
}
