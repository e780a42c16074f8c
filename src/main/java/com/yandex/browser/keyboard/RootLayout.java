/*
 * Root layout that lets an optional touch interceptor take events before its children see them.
 * When system-window insets change, it copies the insets into its own margins and reports them to
 * a keyboard watcher and an observable-values holder. setControllers must be called before insets
 * arrive.
 */
package com.yandex.browser.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.KeyboardWatcher;
import unnamed.ObservableValues;
import unnamed.Preconditions;

public class RootLayout extends RelativeLayout {
    private KeyboardWatcher keyboardController;
    private ObservableValues keyboardListener;
    private OnTouchListener touchInterceptor;

    public RootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RootLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void setControllers(KeyboardWatcher keyboardController, ObservableValues keyboardListener) {
        this.keyboardController = keyboardController;
        this.keyboardListener = keyboardListener;
    }

    public void setTouchInterceptor(OnTouchListener touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean externalTouchInterception = touchInterceptor != null
                && touchInterceptor.onTouch(this, ev);
        // If the interceptor returns true, children never see the event; otherwise normal
        // RelativeLayout interception applies.
        return externalTouchInterception || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (keyboardController == null) {
            Preconditions.fail("Keyboard controller was't set");
        }

        // The cast requires the parent to give this view margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (layoutParams.topMargin != insets.top || layoutParams.bottomMargin != insets.bottom) {
            layoutParams.topMargin = insets.top;
            // The top margin always follows the inset, but the bottom margin only does so while
            // the keyboard is visible; for example, insets of 48/600 set margins of 48/600 with
            // the keyboard up, but 48 and the old bottom otherwise.
            if (keyboardController.isKeyboardVisible()) {
                layoutParams.bottomMargin = insets.bottom;
            }
            setLayoutParams(layoutParams);
        }

        keyboardController.onLayoutChanged(insets);

        keyboardListener.setPending(insets.top);
        keyboardListener.setSecondary(insets.bottom);
        requestLayout();

        // Returning false leaves the insets unconsumed.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bottom edge is published before the children are laid out.
        keyboardListener.setPrimary(bottom);
        super.onLayout(changed, left, top, right, bottom);
    }
}
