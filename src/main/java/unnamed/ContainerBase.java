/*
 * Caches a view of the activity after the first findViewById.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Holds one view of the activity, found by id on first use.
 */
public abstract class ContainerBase<T extends View> {
    private final Activity activity;
    private final int viewId;
    private T view;

    protected ContainerBase(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    public T getView() {
        // A lookup that returns null is not cached, so the next call searches again.
        if (view == null) {
            view = activity.findViewById(viewId);
        }
        return view;
    }
}
