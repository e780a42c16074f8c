package unnamed;

import android.app.Activity;

public class ViewConfigurationDetacher implements ActivityDetacher {

    @Override
    public void detach(Activity activity) {
        // The returned configuration is ignored; only the side effect matters.
        clearViewConfiguration(activity);
    }

    // ViewConfigurationHelper.get() replaces the context held by the ViewConfiguration
    // on affected devices
    private void clearViewConfiguration(Activity activity) {
        ViewConfigurationHelper.get(activity);
    }
}
