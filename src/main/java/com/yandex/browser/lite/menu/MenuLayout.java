/*
 * A GridView with only the inflation constructor, so it can be declared in layout XML; all
 * behaviour comes from GridView.
 */
package com.yandex.browser.lite.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the main menu. MenuPresenter shows it by giving it an adapter.
 */
public class MenuLayout extends GridView {

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
