/*
 * A container for the Cancelled marker exception, which is told apart from real failures by its
 * type.
 */
package unnamed;

final class NetworkUtils {

    /**
     * The error a load ends with when it was cancelled; listeners are not told about it.
     */
    static final class Cancelled extends Exception {
    }
}
