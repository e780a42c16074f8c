/*
 * Activity-side services that the settings fragments call, plus the clear-data callback it
 * inherits.
 */
package unnamed;

import android.net.Uri;

public interface SettingsHost extends ClearDataDialog.ClearDataListener {
    void openLink(Uri uri);

    void showScreen(SettingsScreen screen);

    void sendFeedback();

    long getCurrentTimeMillis();

    String getBuildNumber();

    String getVersionName();
}
