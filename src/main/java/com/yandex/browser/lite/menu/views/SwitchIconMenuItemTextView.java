/*
 * TextView that keeps all four compound drawables in fields but passes the left and top ones to
 * the real view only while iconsEnabled is true. Right and bottom are always passed through. Both
 * setter overloads record their arguments first and then forward them to the real view.
 */
package com.yandex.browser.lite.menu.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Views;

public class SwitchIconMenuItemTextView extends TextView {

    private Drawable startDrawable;
    private Drawable topDrawable;
    private Drawable endDrawable;
    private Drawable bottomDrawable;
    private boolean iconsEnabled = true;

    public SwitchIconMenuItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        startDrawable = loadDrawable(left);
        topDrawable = loadDrawable(top);
        endDrawable = loadDrawable(right);
        bottomDrawable = loadDrawable(bottom);
        // Resource id 0 means no drawable, so a hidden left or top slot is sent as 0.
        super.setCompoundDrawablesWithIntrinsicBounds(iconsEnabled ? left : 0,
                iconsEnabled ? top : 0, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom) {
        this.startDrawable = left;
        this.topDrawable = top;
        this.endDrawable = right;
        this.bottomDrawable = bottom;
        super.setCompoundDrawablesWithIntrinsicBounds(
                iconsEnabled ? left : null,
                iconsEnabled ? top : null,
                right, bottom);
    }

    private Drawable loadDrawable(int id) {
        // Id 0 maps to null without any lookup, matching the meaning of 0 in the int overload.
        return id != 0 ? Views.getDrawable(getContext(), id) : null;
    }
}
