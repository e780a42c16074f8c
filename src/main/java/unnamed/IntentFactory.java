/*
 * A single-method interface, so a screen's launch intent can be passed around as a value or
 * lambda.
 */
package unnamed;

import android.content.Intent;

/**
 * Builds an intent to start a screen of the app.
 */
public interface IntentFactory {
    Intent create();
}
