/*
 * Static logging facade that forwards each call unchanged to a single LogDelegate, an
 * AndroidLogger created once when the class loads. Every level goes through that same delegate, so
 * replacing it changes where all logging ends up.
 */
package unnamed;

public class Logger2 {

    private static final LogDelegate delegate = new AndroidLogger();

    public static void info(String tag, String message) {
        delegate.info(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        delegate.info(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        delegate.warn(tag, message);
    }

    public static void error(String tag, String message) {
        delegate.error(tag, message);
    }

    public static void warn(String tag, String message, Throwable e) {
        delegate.warn(tag, message, e);
    }

    public static void debug(String tag, String message) {
        delegate.debug(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        delegate.error(tag, message, throwable);
    }
}
