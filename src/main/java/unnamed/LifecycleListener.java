/*
 * A callback interface for components that must act when pause is dispatched.
 */
package unnamed;

public interface LifecycleListener {
    /**
     * Called in reverse registration order by PauseDispatcher.
     */
    void pause();
}
