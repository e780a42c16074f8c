package unnamed;

import android.view.MotionEvent;

/**
 * Utility class to deal with MotionEvent objects
 */
public final class MotionEventUtils {

    /**
     * @param motionEvent The motion event to check
     * @param source      The InputDevice source to check for.
     * @return Whether motionEvent is emitted by a device compatible with source.
     */
    public static boolean hasSource(MotionEvent motionEvent, int source) {
        // Every bit of source must be present. For example, event source 0b0011 matches 0b0001 but
        // not 0b0101.
        return (motionEvent.getSource() & source) == source;
    }
}
