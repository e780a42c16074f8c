/*
 * Declares one no-argument teardown method for objects that must be shut down.
 */
package unnamed;

public interface Destroyable {
    /**
     * Called in registration order by DestroyDispatcher.
     */
    void destroy();
}
