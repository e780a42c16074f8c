/*
 * Inflates its bookmarks layout into itself at construction and exposes the RecyclerView found
 * there, so callers fill the list through getRecyclerView().
 */
package com.yandex.browser.lite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AppResources2;

public class BookmarksView extends FrameLayout {
    private final static int ROOT_ID = AppResources2.Layout2.lbro_bookmarks_root;
    private final static int LIST_ID = AppResources2.Id.lbro_bookmarks_list;

    private RecyclerView recyclerView;

    public BookmarksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookmarksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, ROOT_ID, this);
        // The cast fails if the view with this id is not a RecyclerView, and the result is null if
        // the layout lacks that id.
        recyclerView = (RecyclerView) findViewById(LIST_ID);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
