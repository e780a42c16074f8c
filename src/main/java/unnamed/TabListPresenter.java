/*
 * Shows and hides the tab list, which stays behind a ViewStub until it is first shown. The
 * constructor finds the stub, sets its layout and hides it. The first show() inflates the
 * RecyclerView and installs a vertical layout manager, swipe-to-close and a listener for taps on
 * empty space. Every show() also builds a new adapter if the TabComponent now returns a different
 * TabModel. Swipes go to the TabListener, and taps on empty space go to the NoItemClickListener
 * set.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewStub;

import com.yandex.browser.lite.tablsit.view.TabListRecyclerView;

import javax.inject.Inject;

public class TabListPresenter {
    /**
     * After inflation, ViewStub.setVisibility applies to the inflated view, so show and hide keep
     * using the stub.
     */
    private ViewStub stub;

    public interface NoItemClickListener {
        public void onClick();
    }
    private final ListenerSet<NoItemClickListener> listeners = new ListenerSet<>();


    private final Activity activity;
    private final TabComponent tabModel;
    private final TabListener listener;
    private final TabItemSpec itemSpec;


    private TabListRecyclerView recyclerView;
    /**
     * The TabModel the current adapter was built from; it is null until the first show.
     */
    private TabModel adapterModel;


    @Inject
    public TabListPresenter(Activity activity, TabComponent tabModel, TabListener listener, TabItemSpec itemSpec) {
        this.activity = activity;
        this.tabModel = tabModel;
        this.listener = listener;
        this.itemSpec = itemSpec;


        stub = (ViewStub) activity.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_stub);
        stub.setLayoutResource(TablistResourceIds.TablistLayouts.lbro_tablist);

        // Hiding the stub does not inflate it; inflation waits until show() is called.
        hide();
    }


    public void show() {
        initRecyclerView();
        // A new tab model (the activity stopped and started again) gets an adapter over its list.
        if (adapterModel != tabModel.getTabManager()) {
            adapterModel = tabModel.getTabManager();
            recyclerView.setAdapter(createAdapter());
        }

        stub.setVisibility(View.VISIBLE);
    }

    public void hide() {
        stub.setVisibility(View.GONE);
    }


    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (TabListRecyclerView) stub.inflate();

            recyclerView.setOnNoItemClickListener(this::notifyItemClicked);
            recyclerView.setLayoutManager(createLayoutManager());

            createItemTouchHelper().attachToRecyclerView(recyclerView);
        }
    }


    private TabListAdapter createAdapter() {
        return new TabListAdapter(adapterModel, listener, itemSpec);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // The third argument is reverseLayout, so selectable items are laid out from the bottom
        // up.
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, itemSpec.isSelectable()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                // With predictive animations off, the layout manager skips the extra pre-layout
                // pass on each change.
                return false;
            }
        };
    }

    // Items can be swiped away in both horizontal directions (flags 12) to close their tab.
    private ItemTouchHelper createItemTouchHelper() {
        return new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(0, 12) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // Drag flags are 0, so no drag ever starts and items are never reordered.
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                        // on swipe listener
                        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            // A holder that is already being removed has no adapter position, so
                            // its swipe is ignored.
                            return;
                        }

                        Object holder = viewHolder;
                        TabViewHolder tabViewHolder = (TabViewHolder) holder;

                        final Tab tab = tabViewHolder.getTab();
                        if (tab == null) {
                            Logger.error("Hey, some lost tab is being swiped");
                            return;
                        }

                        // The row is not removed here; the list changes only through the adapter's
                        // tab model observer.
                        TabListPresenter.this.listener.onTabClosed(tab);
                    }
                });
    }


    public boolean isVisible() {
        // False before the first show(), because no RecyclerView exists yet.
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
    }


    public void addListener(NoItemClickListener listener) {
        listeners.add(listener);
    }

    private void notifyItemClicked() {
        for (NoItemClickListener listener : listeners) {
            listener.onClick();
        }
    }
}
