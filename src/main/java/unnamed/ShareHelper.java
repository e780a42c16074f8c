/*
 * Sends plain text to another app through a chooser whose title the caller gives.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through the system's app picker, as the menu's share item does.
 */
public class ShareHelper {
    public static void share(Activity activity, String text, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the picker appear every time, even when a default
        // app was chosen.
        activity.startActivity(Intent.createChooser(share, title));
    }
}
