/*
 * Reports scroll position changes, with flags for user-driven and fast scrolling.
 */
package unnamed;

public interface ScrollListener {
    void onScrollChanged(int l, int t, boolean scrolledByUser, boolean fast);
}
