/*
 * Describes one HTTP request: its URI, method, headers and the parser that reads its response into
 * R.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface HttpRequest2<R extends ApiResponse> {

    Uri getUri() throws InterruptedException;

    String getMethod();

    Map<String, String> getHeaders();

    ResponseParser<R> getParser();
}
