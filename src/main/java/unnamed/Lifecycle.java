/*
 * Holds only the Event enum, which names activity lifecycle stages plus ON_ANY.
 */
package unnamed;

public abstract class Lifecycle {
    public static enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
