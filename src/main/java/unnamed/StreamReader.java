/*
 * Reads a whole stream as text in the platform default charset and returns null if reading fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class StreamReader {

    public String readStream(InputStream in) throws IOException {
        Reader reader;
        StringBuilder contents = new StringBuilder();

        try {
            // Characters are read one at a time into the builder; the stream is not closed here,
            // so the caller still owns it.
            reader = new BufferedReader(new InputStreamReader(in, Charset.forName(Charset.defaultCharset().name())));
            int ch;
            while ((ch = reader.read()) != -1) {
                contents.append((char) ch);
            }
        } catch (IOException e) {
            Logger.logException("Fail read data stream!", e);
            return null;
        }

        return contents.toString();
    }
}
