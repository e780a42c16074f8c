/*
 * Keeps the Intent the activity should still act on: the launching intent on a fresh start, or the
 * latest one from onNewIntent, until the next pause clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentActivity extends Activity {

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restore from saved state keeps no intent, so the launch intent is not handed out again
        // after recreation.
        intent = savedInstanceState == null ? getIntent() : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        intent = null;
    }

    public Intent getSavedIntent() {
        return intent;
    }

}
