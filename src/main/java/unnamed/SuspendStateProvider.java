/*
 * Reports the current suspend state on demand and pushes later transitions to one registered
 * Callback.
 */
package unnamed;

/**
 * Tells the pulse service whether the app is suspended (in background) and calls back on changes.
 */
public interface SuspendStateProvider {

    boolean isSuspended();

    void setCallback(Callback callback);

    interface Callback {
        void onResumed();

        void onSuspended();
    }
}
