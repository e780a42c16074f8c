/*
 * Forwards each activity lifecycle callback of the application to the window listeners as a
 * numbered event. It registers itself in the constructor, so events that arrive before any
 * listener is added reach no one, and nothing is replayed later.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells listeners what happens to each activity's window, as event codes: 1 created, 2 started,
 * 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
public class BrowserSettings implements Application.ActivityLifecycleCallbacks {
    private final ListenerSet<WindowListener> listeners = new ListenerSet<WindowListener>();

    public BrowserSettings(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(WindowListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WindowListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each listener receives the same activity and event code, on the thread that delivered the
     * lifecycle callback.
     */
    private void notifyListeners(Activity activity, int event) {
        for (WindowListener listener : listeners) {
            listener.onWindowEvent(activity, event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        notifyListeners(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        notifyListeners(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyListeners(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyListeners(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        notifyListeners(activity, 5);
    }

    /**
     * No event code exists for saving instance state, so listeners never see it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        notifyListeners(activity, 6);
    }

    public interface WindowListener {
        void onWindowEvent(Activity activity, int event);
    }
}
