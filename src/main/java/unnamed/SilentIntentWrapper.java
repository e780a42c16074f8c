/*
 * Wraps a possibly null Intent so that reading its action or a string extra gives null instead of
 * throwing when the intent is missing or its extras fail to unparcel.
 */
package unnamed;

import android.content.Intent;
import android.os.BadParcelableException;

public class SilentIntentWrapper {

  private final Intent intent;

  public SilentIntentWrapper(Intent intent) {
    this.intent = intent;
  }

  public String getStringExtraSafely(String extra) {
    if (intent == null) {
      return null;
    }
    try {
      return intent.getStringExtra(extra);
    } catch (BadParcelableException e) {
      Logger2.error("SILENT INTENT WRAPPER", "Bad parcelable exception in Intent#getStringExtra: ", e);
    } catch (RuntimeException e) {
      Logger2.error("SILENT INTENT WRAPPER", "Runtime exception in Intent#getStringExtra: ", e);
    }
    return null;
  }

  public Intent getIntent() {
    return intent;
  }

  public String getAction() {
    return intent != null ? intent.getAction() : null;
  }
}
