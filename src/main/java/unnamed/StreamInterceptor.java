/*
 * Wraps or replaces a response stream. HttpRequest calls each interceptor in turn after gzip
 * decoding, passing on the previous result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public interface StreamInterceptor {
    InputStream intercept(HttpURLConnection conn, InputStream inputStream) throws IOException;
}
