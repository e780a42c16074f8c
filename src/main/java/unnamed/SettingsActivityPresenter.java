/*
 * Ties ActivityHolder to the settings activity type, passing the activity straight to the
 * superclass and adding nothing else.
 */
package unnamed;

import com.yandex.browser.lite.settings.SettingsActivity;

public class SettingsActivityPresenter extends ActivityHolder<SettingsActivity> {
    public SettingsActivityPresenter(SettingsActivity activity) {
        super(activity);
    }
}
