/*
 * Round-trips DataWriter output through DataReader. Strings, byte arrays and UUIDs may be null and
 * are read back as null. A sub-writer appended in place is read back as a nested DataReader, after
 * which the outer reader continues with the fields that follow. Reads must follow the exact order
 * of the writes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataWriterTest {

    @Test
    public void roundTripWithNullsAndASubWriter() throws Exception {
        UUID id = UUID.randomUUID();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(out);
        writer.writeString(null);
        writer.writeUuid(id);
        DataWriter sub = writer.createSubWriter();
        sub.writeString("https://example.com/");
        sub.writeBytes(null);
        sub.writeUuid(null);
        // The sub-writer's content is placed here, between the uuid and the byte array.
        writer.appendSubWriter(sub);
        writer.writeBytes(new byte[] {1, 2});
        writer.writeInt(7);

        DataReader reader = new DataReader(out.toByteArray());
        assertNull(reader.readString());
        assertEquals(id, reader.readUuid());
        DataReader subReader = reader.readSubReader();
        assertEquals("https://example.com/", subReader.readString());
        assertNull(subReader.readBytes());
        assertNull(subReader.readUuid());
        // After the nested reader, the outer reader resumes just past the sub-writer's block.
        assertArrayEquals(new byte[] {1, 2}, reader.readBytes());
        assertEquals(7, reader.readInt());
    }
}
