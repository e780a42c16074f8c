/*
 * Single callback that receives console messages from web content and returns a boolean result.
 */
package unnamed;

import android.webkit.ConsoleMessage;

public interface ConsoleListener {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
