/*
 * An EditText that forwards two events to optional listeners. The first is the back key released
 * before the IME sees it, through onKeyPreIme. The second is a window focus change, together with
 * the view in the window that now holds focus. Each listener field may be null. When a listener is
 * not set, the matching event is handled exactly as a plain EditText would.
 */
package com.yandex.browser.lite.omnibox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.OmniboxTextController;

/**
 * The omnibox input. Reports the back key, which the IME would otherwise take, and window focus
 * changes with the view that holds focus.
 */
public class OmniboxEditText extends EditText {
    private OmniboxTextController.OnBackPressedListener backPressedListener;
    private WindowFocusListener windowFocusListener;

    public interface WindowFocusListener {
        void onWindowFocusChanged(boolean hasWindowFocus, View focused);
    }

    public OmniboxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OmniboxTextController.OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setWindowFocusListener(WindowFocusListener listener) {
        this.windowFocusListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one press gives one callback rather than one for down and
        // one for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null) {
            backPressedListener.onBackPressed();
        }
        // The event still goes to super, so the IME and the view keep their normal back handling
        // after the listener runs.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Super runs first so the view's own focus state is updated before the listener sees it.
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusListener != null) {
            // findFocus on the root view returns null when nothing in the window holds focus, so
            // the listener must accept a null view.
            windowFocusListener.onWindowFocusChanged(hasWindowFocus, getRootView().findFocus());
        }
    }
}
