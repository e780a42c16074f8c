/*
 * Holds one shared UTF-8 Charset so callers need not look it up by name.
 */
package unnamed;

import java.nio.charset.Charset;

@SuppressWarnings("unused")
public final class Encodings {

  public static final Charset UTF8 = Charset.forName("UTF-8");
}
