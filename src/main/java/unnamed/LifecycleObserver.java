/*
 * A callback interface for components that must act when resume is dispatched.
 */
package unnamed;

public interface LifecycleObserver {
    /**
     * Called in registration order by ResumeDispatcher.
     */
    void onResume();
}
