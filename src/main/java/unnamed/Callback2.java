/*
 * Defines a success and failure callback with two ready-made implementations. One ignores
 * everything; the other passes results to onResult and sends failures to Logger.
 */
package unnamed;

/**
 * Receives the result of a load, or the error that ended it.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);

    /** Ignores both the result and the error. */
    class Empty<T> implements Callback2<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailure(Throwable error) {
        }
    }

    /** Takes results only; an error is logged. */
    abstract class Listener<T> implements Callback2<T> {
        public abstract void onResult(T result);

        @Override
        public void onSuccess(T result) {
            // Subclasses implement only onResult; errors never reach them.
            onResult(result);
        }

        @Override
        public void onFailure(Throwable error) {
            Logger.logError(error);
        }
    }
}
