/*
 * Creates a new KeyboardHelper on each get call from the activity the provider returns at that
 * moment; create wraps the constructor.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class KeyboardHelperFactory implements DelegateProvider<KeyboardHelper> {
    private final Provider<Activity> activityProvider;

    public KeyboardHelperFactory(Provider<Activity> activityProvider) {
        // This check runs only with assertions enabled; otherwise a null provider fails later in
        // get.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public KeyboardHelper get() {
        return new KeyboardHelper(activityProvider.get());
    }

    public static DelegateProvider<KeyboardHelper> create(Provider<Activity> activityProvider) {
        return new KeyboardHelperFactory(activityProvider);
    }
}
