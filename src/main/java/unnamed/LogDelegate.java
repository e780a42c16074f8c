/*
 * Logging backend contract that takes a tag and a message at four levels; info, warn and error
 * also accept a Throwable.
 */
package unnamed;

public interface LogDelegate {
    void info(String tag, String message);

    void info(String tag, String message, Throwable e);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable e);

    void error(String tag, String message);

    void error(String tag, String message, Throwable e);

    void debug(String tag, String message);
}
