/*
 * A FrameLayout that, once its children are inflated, wraps itself in three view-holder objects
 * and hands them out through getters.
 */
package com.yandex.browser.lite.omnibox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.OmniboxViews;
import unnamed.TabListViews;
import unnamed.ToolbarViews;

/**
 * The panel that holds the omnibar row, the expanded omnibox and the tab-list toolbar.
 */
public class Omnipanel extends FrameLayout {
    private ToolbarViews omnibar;
    private OmniboxViews omnibox;
    private TabListViews toolbar;

    public Omnipanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The holders are built in onFinishInflate rather than the constructor so that they are
        // made after the child views have been added; until then every getter returns null.
        super.onFinishInflate();
        omnibar = new ToolbarViews(this);
        omnibox = new OmniboxViews(this);
        toolbar = new TabListViews(this);
    }

    public ToolbarViews getOmnibar() {
        return omnibar;
    }

    public OmniboxViews getOmnibox() {
        return omnibox;
    }

    public TabListViews getToolbar() {
        return toolbar;
    }
}
