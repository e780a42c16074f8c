/*
 * Classifies the soft keyboard state on each layout change and tells listeners only when the state
 * differs from the last one. Visibility comes from comparing the display height seen through the
 * activity with that seen through the application context. The constructor also sets the window to
 * lay out fullscreen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import javax.inject.Inject;

public class KeyboardWatcher {

    public interface StateListener {
        void onStateChanged(int newState);
    }

    private final ListenerSet<StateListener> stateListeners = new ListenerSet<StateListener>();
    private final Activity activity;

    private int keyboardHeight;
    private int keyboardState;

    @Inject
    public KeyboardWatcher(Activity activity) {
        this.activity = activity;
        // setSystemUiVisibility replaces the whole flag value, so any system UI flags set earlier
        // on this decor view are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public int getState() {
        return keyboardState;
    }

    public int getHeight() {
        return keyboardHeight;
    }

    // States: 2 = keyboard shown, 1 = no inset reported, 0 = hidden with bottom inset
    public boolean onLayoutChanged(Rect allWindowRect) {
        // Reset first so a stale height never carries over into states 1 or 2.
        this.keyboardHeight = 0;
        int state = keyboardState;
        // The height check wins over the rectangle. For example, bottom 300 with equal heights
        // gives state 0 and height 300, but unequal heights give state 2 whatever the bottom is.
        if (isKeyboardVisible()) {
            keyboardState = 2;
        } else if (allWindowRect.bottom == 0) {
            keyboardState = 1;
        } else {
            keyboardState = 0;
            keyboardHeight = allWindowRect.bottom;
        }
        // keyboardState starts at 0, so a first call that lands in state 0 notifies nobody.
        if (state != this.keyboardState) {
            notifyStateChanged(this.keyboardState);
        }
        return false;
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    private void notifyStateChanged(int newState) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(newState);
        }
    }

    // The activity's height differs from the application's while the keyboard resizes the window
    public boolean isKeyboardVisible() {
        Context context = activity.getApplicationContext();
        final int screenHeight = getScreenHeight(activity);
        final int screenHeight2 = getScreenHeight(context);
        return screenHeight != screenHeight2;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

}
