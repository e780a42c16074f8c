package unnamed;

import android.view.View;

/**
 * Allows View to be initialized on-demand, which means only then when the view is
 * needed instead of at object creation time.
 */
public abstract class LazyView<T extends View> {
    private T view;

    /**
     * Creates (if needed) and returns the view managed by this object.
     */
    public T getView() {
        // The view is created on the first call and cached. A null result makes the next call
        // create it again.
        if (view == null) view = createView();
        return view;
    }

    /**
     * Clears the reference to the view. The view is expected to be detached from its parent.
     */
    public void release() {
        T view = this.view;
        if (view == null) return;
        // Release is meant only for a view already removed from its parent.
        Logger.assertNull("The view is still used", view.getParent());
        this.view = null;
    }

    /**
     * Creates the view managed by this object.
     * Subclasses must override this method to provide the view instance.
     */
    protected abstract T createView();
}
