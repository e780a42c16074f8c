/*
 * Builds a view holder once, on the first getHolder call, and sets the given id on its root view.
 * Later calls return the cached holder.
 */
package unnamed;

import android.content.Context;

public abstract class LazyHolder<V extends MenuItemHolder> {

    private V holder;

    private final int viewId;

    private final Context context;


    public LazyHolder(Context context, int viewId) {
        this.context = context;
        this.viewId = viewId;
    }

    public V getHolder() {
        if (holder == null) {
            holder = createHolder(context);
            // createHolder must not return null, or this line throws a NullPointerException.
            holder.view.setId(viewId);
        }
        return holder;
    }

    protected abstract V createHolder(Context context);

}
