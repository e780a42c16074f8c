package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegers {

    /**
     * Adds delta only while the counter still holds expected. Returns whether it did.
     */
    public static boolean tryUpdate(AtomicInteger counter, int expected, int delta) {
        return counter.compareAndSet(expected, expected + delta);
    }
}
