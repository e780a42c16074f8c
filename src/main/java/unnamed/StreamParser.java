/*
 * Turns a response body stream into a value, failing with IOException or StreamParseException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamParser<T> {
  T parse(InputStream input) throws IOException, StreamParseException;
}
