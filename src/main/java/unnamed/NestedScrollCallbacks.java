/*
 * Callback set for a view that takes part in nested scrolling. It is told when its view is ready
 * and when it is laid out, and it receives the pre-scroll, fling and scroll-start events,
 * reporting any distance it uses through the consumed array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
    void onViewReady(View view);

    void onLayout(View view, int left, int top, int right, int bottom);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    boolean onStartNestedScroll(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes);
}
