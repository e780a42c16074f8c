/*
 * RecyclerView that reports touches landing outside any item. On each touch-down it looks for the
 * child under the touch point and notifies the optional listener when that point has no adapter
 * position, then lets normal dispatch continue.
 */
package com.yandex.browser.lite.tablsit.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabListRecyclerView extends RecyclerView {

    public interface OnNoItemClickListener {

        void onNoItemClick();

    }

    private OnNoItemClickListener noItemClickListener;

    public TabListRecyclerView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is checked, so one gesture on empty space notifies once. With no child
        // under the point, findChildViewUnder returns null and getChildAdapterPosition yields
        // NO_POSITION.
        if (e.getAction() == MotionEvent.ACTION_DOWN
                && getChildAdapterPosition(findChildViewUnder(e.getX(), e.getY())) == NO_POSITION) {
            if (noItemClickListener != null) {
                noItemClickListener.onNoItemClick();
            }
        }
        // The event is always passed on, so scrolling and item clicks still work whether or not
        // the listener fired.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Set an {@link OnNoItemClickListener}.
     *
     * @param listener listener to be set
     */
    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        this.noItemClickListener = listener;
    }

}
