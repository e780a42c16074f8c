/*
 * Static helper for closing resources in cleanup paths without the caller handling IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.log(e);
        }
    }
}
