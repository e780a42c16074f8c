/*
 * Adapts the current TabList to a RecyclerView in most-recently-used order: position i shows
 * tabs.getMruTabAt(i), and the item count is the list size. The TabList is captured once in the
 * constructor, so this adapter keeps showing that same list. An observer registered on the tab
 * model rebinds every row on creation, selection, replacement and batch start, and removes a
 * single row when a tab is closing. Recycled holders are unbound so that each row's state observer
 * is released.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabListAdapter extends RecyclerView.Adapter<TabViewHolder> {
    private final TabList tabs;
    private TabListener listener;
    private final int layoutRes;

    TabListAdapter(TabModel tabManager, TabListener callback, TabItemSpec itemSpec) {
        this.tabs = tabManager.getCurrentTabList();
        this.listener = callback;

        layoutRes = itemSpec.getLayoutRes();

        tabManager.addObserver(new TabSetObserver(), false);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTabViewHolder(viewGroup, i);
    }

    @Override
    public void onViewRecycled(TabViewHolder viewHolder) {
        // Unbinding removes the row's state observer, so a recycled holder stops updating from its
        // old tab.
        releaseViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(TabViewHolder viewHolder, int i) {
        bindTabViewHolder(viewHolder, i);
    }

    public TabViewHolder createTabViewHolder(ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView adds the item view itself.
        final View itemView = LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);

        return new TabViewHolder(itemView);
    }

    public void bindTabViewHolder(TabViewHolder tabViewHolder, final int position) {
        final Tab tab = tabs.getMruTabAt(position);

        tabViewHolder.bind(tab, listener, position);
    }

    public void releaseViewHolder(TabViewHolder tabViewHolder) {
        tabViewHolder.recycle();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }


    class TabSetObserver extends TabModelObserver {
        @Override
        public void onTabCreated(Tab tab, LoadParams params, boolean selected) {
            TabListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onTabSelected(Tab newTab) {
            TabListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onTabReplaced(Tab oldTab, Tab newTab, LoadParams params, boolean selected) {
            TabListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onBatchStart() {
            TabListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onTabClosing(Tab tab, boolean deselected) {
            // Removes only the closing tab's row at its MRU index; the other events rebind every
            // row instead.
            TabListAdapter.this.notifyItemRemoved(tabs.mruIndexOf(tab));
        }
    }
}
