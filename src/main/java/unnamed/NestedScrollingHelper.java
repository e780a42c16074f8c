package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

/**
 * Tracks at most one nested scrolling parent per scroll type (0 touch, 1 non-touch) for a single
 * view and forwards scroll and fling events to it through ViewParentCompat. Any other type has no
 * parent slot.
 */
public class NestedScrollingHelper {
    private final View view;

    private ViewParent touchParent;
    private ViewParent nonTouchParent;

    /**
     * Two-element buffer, created on first need, used as the consumed array when a pre-scroll
     * caller passes none, so repeated dispatches do not allocate.
     */
    private int[] scratchOffsets;
    private boolean nestedScrollingEnabled;

    public NestedScrollingHelper(View view) {
        this.view = view;
    }

    /**
     * Enables or disables nested scrolling for the view. If nested scrolling was enabled,
     * a nested scroll in progress is stopped first.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        // The stop runs only when nested scrolling was on before the call, whatever the new value
        // is.
        if (nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    /**
     * Returns true if the view has a nested scrolling parent for touch scrolling (type 0).
     */
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(0);
    }

    /**
     * Returns true if the view has a nested scrolling parent for the given type
     * (0 for touch, 1 for non-touch scrolling).
     */
    public boolean hasNestedScrollingParentForType(int type) {
        return getParentForType(type) != null;
    }

    /**
     * Begins a nested scroll along the given axes for touch scrolling.
     *
     * @return true if a cooperating parent was found
     */
    public boolean startNestedScroll(int axes) {
        return startNestedScrollForType(axes, 0);
    }

    /**
     * Walks up the view hierarchy looking for a parent that accepts a nested scroll
     * along the given axes and remembers it for the given type.
     *
     * @return true if a cooperating parent was found or one is already known
     */
    public boolean startNestedScrollForType(int axes, int type) {
        // A known parent for this type ends the call at once, so a second start neither asks
        // ancestors again nor repeats onNestedScrollAccepted.
        if (hasNestedScrollingParentForType(type)) {
            // Already in progress
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            View child = view;
            while (p != null) {
                // The first accepting ancestor wins. It is stored before onNestedScrollAccepted is
                // called. child is the ancestor's direct child on the path up, while the target
                // stays the original view.
                if (ViewParentCompat.onStartNestedScroll(p, child, view, axes, type)) {
                    setParentForType(type, p);
                    ViewParentCompat.onNestedScrollAccepted(p, child, view, axes, type);
                    return true;
                }
                // A ViewParent that is not a View cannot become the next child, so the previous
                // child is kept.
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }

    /**
     * Stops a nested touch scroll in progress. Harmless if none is in progress.
     */
    public void stopNestedScroll() {
        stopNestedScrollForType(0);
    }

    /**
     * Stops a nested scroll of the given type in progress. Harmless if none is in progress.
     */
    public void stopNestedScrollForType(int type) {
        ViewParent parent = getParentForType(type);
        // The parent is told to stop before it is forgotten; with no parent the call does nothing.
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, view, type);
            setParentForType(type, null);
        }
    }

    /**
     * Dispatches one step of a nested touch scroll in progress.
     *
     * @return true if the event was dispatched
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScrollForType(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, 0);
    }

    /**
     * Dispatches one step of a nested scroll of the given type in progress. If
     * {@code offsetInWindow} is given, it receives how far the view moved in its window.
     *
     * @return true if the event was dispatched
     */
    public boolean dispatchNestedScrollForType(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                               int dyUnconsumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            // A step with all four deltas zero is not dispatched and returns false.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // offsetInWindow first holds the absolute window position and then becomes the
                    // move. Example: y = 300 before and y = 260 after the parent reacts gives
                    // offsetInWindow[1] = -40.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed,
                        dyUnconsumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True once dispatched, even if the parent consumed nothing.
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Dispatches one step of a nested touch scroll before the view consumes any of it.
     *
     * @return true if the parent consumed some of the scroll
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScrollForType(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Dispatches one step of a nested scroll of the given type before the view consumes
     * any of it. {@code consumed} receives what the parent consumed; {@code offsetInWindow}
     * receives how far the view moved in its window.
     *
     * @return true if the parent consumed some of the scroll
     */
    public boolean dispatchNestedPreScrollForType(int dx, int dy, int[] consumed,
            int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(type);
            if (parent == null) {
                return false;
            }

            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // consumed is zeroed before the parent writes into it, so stale values in the
                // caller's array never count as consumption.
                if (consumed == null) {
                    if (scratchOffsets == null) {
                        scratchOffsets = new int[2];
                    }
                    consumed = scratchOffsets;
                }
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True only if the parent consumed something on either axis. A non-zero dx with
                // nothing consumed returns false.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                // Zero motion: nothing is dispatched and the offset is reported as zero.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Dispatches a fling to the nested scrolling parent of the touch scroll.
     *
     * @return true if the parent consumed or reacted to the fling
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Flings always go to the touch parent (type 0); a non-touch parent is never consulted.
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY,
                        consumed);
            }
        }
        return false;
    }

    /**
     * Dispatches a fling to the nested scrolling parent of the touch scroll before the view
     * handles it.
     *
     * @return true if the parent consumed the fling
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentForType(0);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    // Type 0 is touch scrolling, type 1 is non-touch scrolling.
    private ViewParent getParentForType(int type) {
        switch (type) {
            case 0:
                return touchParent;
            case 1:
                return nonTouchParent;
        }
        // Any other type maps to no parent, so dispatch and stop for it do nothing.
        return null;
    }

    /**
     * Types other than 0 and 1 are ignored without an error.
     */
    private void setParentForType(int type, ViewParent p) {
        switch (type) {
            case 0:
                touchParent = p;
                break;
            case 1:
                nonTouchParent = p;
                break;
        }
    }
}
