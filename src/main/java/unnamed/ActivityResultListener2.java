/*
 * A callback with a single no-argument method, show, that receives no data.
 */
package unnamed;

public interface ActivityResultListener2 {
    /**
     * Called in registration order by RestartDispatcher when the activity starts.
     */
    void show();
}
