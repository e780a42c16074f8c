/*
 * Contract for one menu cell: its view, state binding, click listener, visibility, clickability,
 * refresh and view type.
 */
package unnamed;

import android.view.View;

public interface MenuItem2 {
    View getView();

    void bind(MenuItemState state);

    void setListener(ItemListener listener);

    boolean isVisible();

    boolean isClickable();

    void refresh();

    int getViewType();


    interface ItemListener {
        void onSelected(MenuItem2 item);
    }
}
