/*
 * Current wall-clock time in milliseconds, from System.currentTimeMillis.
 */
package unnamed;

public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }
}
