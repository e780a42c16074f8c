/*
 * Declares success and failure hooks for asynchronous work, with no default behavior.
 */
package unnamed;

/**
 * Receives the result of an asynchronous operation, or the error that ended it.
 */
public interface Callback<T> {
    void onResult(T result);

    void onError(Throwable error);
}
