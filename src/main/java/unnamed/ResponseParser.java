/*
 * Reads a response body stream into a typed response object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseParser<R extends ApiResponse> {

    R parse(InputStream inputStream) throws IOException, RequestException;
}
