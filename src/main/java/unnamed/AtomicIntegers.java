/*
 * Adds to an AtomicInteger only when no other thread has changed its value first, and reports
 * whether it did.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

class AtomicIntegers {

    /**
     * Adds delta only if the counter still holds expected.
     */
    static boolean tryUpdate(AtomicInteger counter, int expected, int delta) {
        return counter.compareAndSet(expected, expected + delta);
    }
}
