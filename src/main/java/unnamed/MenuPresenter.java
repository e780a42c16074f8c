/*
 * Shows a Menu inside the activity's MenuLayout. Calls go prepare, then show, then hide. prepare
 * refreshes every item while no adapter is set, and show installs a new MenuAdapter over the
 * visible items and makes the layout visible. hide removes the adapter and sets the layout gone.
 * isShowing reports true only when an adapter is set and the layout is visible.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.yandex.browser.lite.menu.MenuLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class MenuPresenter {

    private final MenuLayout menuLayout;

    @Inject
    public MenuPresenter(Activity activity) {
        // The layout is looked up once, so it must already be in the activity's view tree when the
        // presenter is created.
        menuLayout = (MenuLayout) activity.findViewById(PopupResources.Id.menu_layout);
    }

    public void prepare(Menu menu) {
        // Reports when an adapter is still set, which means show ran without a later hide.
        Logger.assertNull("Menu was already prepared and not dismissed yet", menuLayout.getAdapter());
        for (MenuItem2 item : menu.getItems()) {
            item.refresh();
        }
    }

    public void show(Menu menu) {
        // The new adapter filters by isVisible at this moment, so later visibility changes appear
        // only at the next show.
        menuLayout.setAdapter(new MenuAdapter(menu));
        menuLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return menuLayout.getAdapter() != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        menuLayout.setAdapter(null);
        menuLayout.setVisibility(View.GONE);
    }

    class MenuAdapter implements ListAdapter {

        /**
         * Holds a filtered copy of the menu's items, so positions index into this list and not
         * into the menu's array.
         */
        private final ArrayList<MenuItem2> items = new ArrayList<>();

        /**
         * Keeps only items which are visible.
         */
        public MenuAdapter(Menu menu) {
            for (MenuItem2 item : menu.getItems()) {
                if (item.isVisible()) {
                    items.add(item);
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Using positions as ids keeps them stable because this list never changes after
            // construction.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // With getViewTypeCount returning 3, each item's view type must lie in 0 to 2.
            // SwitchIconMenuItem always uses 0.
            return items.get(position).getViewType();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored because each item owns a single view and returns it on every
            // call.
            return items.get(position).getView();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // grid adapter doesn't invalidate its items
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }
    }
}
