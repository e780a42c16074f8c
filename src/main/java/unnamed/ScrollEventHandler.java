/*
 * Declares the callbacks of a nested scroll sequence, from start and accept through pre-scroll and
 * scrolled to end, each given the target view and an input type.
 */
package unnamed;

import android.view.View;

/**
 * {@link View} handler of scroll events.
 */
public interface ScrollEventHandler extends NestedScrollCallbacks {
	boolean onScrollStarted(View target, View child, int axes, int type);

	void onScrollAccepted(View target, View child, int axes, int type);

	void onScrolled(View target, int dx, int dy, int consumedX, int consumedY, int type);

	void onPreScroll(View target, int dx, int dy, int[] consumed, int type);

	void onScrollEnded(View target, int type);
}
