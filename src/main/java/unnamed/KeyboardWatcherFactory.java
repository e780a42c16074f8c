/*
 * Creates a KeyboardWatcher for the Activity supplied by an injected provider.
 */
package unnamed;

import android.app.Activity;

public final class KeyboardWatcherFactory implements DelegateProvider<KeyboardWatcher> {
    private final javax.inject.Provider<Activity> activityProvider;

    public KeyboardWatcherFactory(
        final javax.inject.Provider<Activity> activityProvider
    ) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public KeyboardWatcher get() {
        // Each get call makes a new watcher, and each of those constructors sets the window's
        // fullscreen layout flag again.
        return new KeyboardWatcher(
            activityProvider.get()
        );
    }

    public static DelegateProvider<KeyboardWatcher> create(
        final javax.inject.Provider<Activity> activityProvider) {
        return new KeyboardWatcherFactory(
            activityProvider
        );
    }
}
