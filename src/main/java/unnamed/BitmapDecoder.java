/*
 * Reads an input stream to its end and returns its content as UTF-8 text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {

    /**
     * Reads the whole stream as UTF-8 text. The stream is not closed here.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoding once at the end keeps intact any character whose bytes span two reads.
        return out.toString("UTF-8");
    }
}
