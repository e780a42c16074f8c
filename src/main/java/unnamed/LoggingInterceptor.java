/*
 * Copies each response body into memory, logs the request URL and then the body under the
 * NetworkLog tag at the chosen priority, and returns a new stream over the same bytes so the
 * caller can still parse the response.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class LoggingInterceptor implements StreamInterceptor {

    private final int priority;

    public LoggingInterceptor(int logPriority) {
        this.priority = logPriority;
    }

    @Override
    public InputStream intercept(HttpURLConnection con, InputStream stream) throws IOException {
        int count;
        byte[] scratch = new byte[1024];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Reads until end of stream; the original stream is used up, which is why a
        // ByteArrayInputStream over data is returned.
        while ((count = stream.read(scratch)) > -1) {
            os.write(scratch, 0, count);
        }
        os.flush();
        byte[] data = os.toByteArray();
        // The body is decoded as UTF-8 only for logging; the returned bytes are untouched.
        String responseBody = os.toString("UTF-8");
        try {
            os.close();
        } catch (IOException e) {
            Log.e("NetworkLog", "", e);
        }

        logChunked(con.getURL().toString(), null);
        logChunked(responseBody, null);

        return new ByteArrayInputStream(data);
    }

    // Logs the message line by line, splitting long lines into pieces of at most 3500 characters
    private void logChunked(String message, Throwable e) {
        if (e != null) {
            message += "\n" + Log.getStackTraceString(e);
        }
        // lineLength holds the absolute index where the current line ends, not a length; the inner
        // loop logs pieces up to it and offset++ then steps over the newline. An 8000-character
        // line logs as 3500, 3500 and 1000 characters, and an empty line logs one empty piece.
        int offset = 0;
        final int length = message.length();
        while (offset < length) {
            int nextLine = message.indexOf('\n', offset);
            final int lineLength = nextLine == -1 ? length : nextLine;
            do {
                int chunkSize = Math.min(lineLength, offset + 3500) - offset;
                Log.println(priority, "NetworkLog", message.substring(offset, offset + chunkSize));
                offset += chunkSize;
            } while (offset < lineLength);
            offset++;
        }
    }
}
