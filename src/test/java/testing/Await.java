/*
 * Provides one polling helper that lets a test wait for background work while also moving
 * Robolectric's paused main looper forward.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting in tests for work that the app does on its own threads. */
public final class Await {

    /**
     * Waits up to 10 s, running what reached the main looper (its clock moving with the wait),
     * until the condition holds; fails when it doesn't.
     */
    public static void until(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms sleep plus 50 ms of looper time, giving 10 s both ways; a
        // condition already true returns at once without idling.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Moving the looper clock runs posts that come due, so delayed tasks such as retries
            // fire as the wait goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The loop ends after the last idle without checking, so this final check covers work that
        // round delivered and fails the test otherwise.
        assertTrue(condition.getAsBoolean());
    }
}
