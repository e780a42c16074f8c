/*
 * Lets a component claim activity results by one request code and receive their result code and
 * data.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the activity result whose request code equals getRequestCode.
 */
public interface ActivityResultListener {
    int getRequestCode();

    void onActivityResult(int resultCode, Intent data);
}
