/*
 * Drives a horizontal RecyclerView of bookmark cells inside the BookmarksView taken from the
 * layout controller. The constructor reads four padding sizes from resources, sets up the list
 * with an item decoration that uses them, and then hides the view. The adapter is built on the
 * first setItems call and reused after that. Clicks and long clicks from the adapter pass through
 * two inner forwarders, which fan each event out to every listener registered through
 * addUrlClickListener or addUrlLongClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yandex.browser.lite.BookmarksView;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class BookmarksController {
    /**
     * This stays null until the first setItems; after that the same adapter instance only receives
     * new sources.
     */
    private BookmarksAdapter adapter;
    private final Activity activity;
    private final BookmarksView view;
    private final RecyclerView recyclerView;
    private ListenerSet<UrlClickListener> urlClickListeners = new ListenerSet<>();
    private ListenerSet<UrlLongClickListener> urlLongClickListeners = new ListenerSet<>();
    private final ImageLoader navigator;
    private final int startPadding;
    private final int endPadding;
    private final int cellPadding;
    private final int verticalPadding;

    @Inject
    public BookmarksController(Activity activity, BookmarksLayoutController layoutController, ImageLoader navigator) {
        this.activity = activity;
        this.navigator = navigator;

        Resources resources = activity.getResources();
        startPadding = resources.getDimensionPixelSize(R.dimen.lbro_bookmarks_cell_start_padding);
        endPadding = resources.getDimensionPixelSize(R.dimen.lbro_bookmarks_cell_end_padding);
        cellPadding = resources.getDimensionPixelSize(R.dimen.lbro_bookmarks_cell_padding);
        verticalPadding = resources.getDimensionPixelSize(R.dimen.lbro_bookmarks_cell_vertical_padding);

        view = layoutController.getView();
        recyclerView = view.getRecyclerView();
        // The adapter is still null at this point, so the list has no adapter until setItems
        // attaches one.
        recyclerView.setAdapter(adapter);
        // This tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager(activity));

        // The first and last cells get the outer start/end padding.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view with no
                // current adapter position; such a view keeps only the offsets from super.
                final int position = parent.getChildAdapterPosition(view);

                if (position == -1) {
                    return;
                }

                final int last = state.getItemCount() - 1;

                // Take 5 items, so last is 4. Position 0 gets startPadding on the left, position 4
                // gets endPadding on the right, and positions 1 to 3 get cellPadding on both
                // sides. With a single item last is 0, so that cell takes only this branch, and
                // its right side gets cellPadding rather than endPadding.
                if (position == 0) {
                    applyFirstItemPadding(outRect);
                } else if (last > 0 && position == last) {
                    applyLastItemPadding(outRect);
                } else {
                    applyMiddlePadding(outRect);
                }
            }

            private void applyFirstItemPadding(Rect outRect) {
                // Rect.set takes left, top, right and bottom, so the start and end paddings become
                // left and right offsets.
                outRect.set(startPadding, verticalPadding, cellPadding, verticalPadding);
            }

            private void applyLastItemPadding(Rect outRect) {
                outRect.set(cellPadding, verticalPadding, endPadding, verticalPadding);
            }

            private void applyMiddlePadding(Rect outRect) {
                outRect.set(cellPadding, verticalPadding, cellPadding, verticalPadding);
            }
        });

        // The view stays hidden until show() is called.
        hide();
    }

    private LinearLayoutManager createLayoutManager(Activity activity) {
        // The list is horizontal and not reversed, so position 0 is the leftmost cell.
        return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                // Returning false turns off predictive item animations, which need an extra
                // pre-layout pass.
                return false;
            }
        };
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void showShadowBackground() {
        view.setBackgroundResource(R.drawable.bookmarks_shadow_bg);
    }

    public void clearBackground() {
        view.setBackground(null);
    }

    public void setItems(ItemList items) {
        if (adapter == null) {
            // The forwarders are created only here, once. Listeners added before or after this
            // call are still reached through the shared listener sets.
            adapter = new BookmarksAdapter(activity, items, new UrlClickForwarder(), navigator, new UrlLongClickForwarder());
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls swap the data source on the existing adapter instead of building a new
            // one.
            adapter.setSource(items);
        }
    }

    public void hide() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }

    public void addUrlClickListener(UrlClickListener listener) {
        urlClickListeners.add(listener);
    }

    public void addUrlLongClickListener(UrlLongClickListener listener) {
        urlLongClickListeners.add(listener);
    }

    private void notifyUrlClick(String url, int position) {
        for (UrlClickListener clickListener : urlClickListeners) {
            clickListener.onUrlClick(url, position);
        }
    }

    private void notifyUrlLongClick(String url, int position) {
        for (UrlLongClickListener clickListener : urlLongClickListeners) {
            clickListener.onUrlLongClick(url, position);
        }
    }

    /**
     * This is the long-click listener given to the adapter; it hands each event to
     * notifyUrlLongClick, which calls every registered long-click listener.
     */
    class UrlLongClickForwarder implements UrlLongClickListener {
        private UrlLongClickForwarder() {
        }

        @Override
        public void onUrlLongClick(String url, int position) {
            notifyUrlLongClick(url, position);
        }
    }

    class UrlClickForwarder implements UrlClickListener {
        private UrlClickForwarder() {
        }

        @Override
        public void onUrlClick(String url, int position) {
            notifyUrlClick(url, position);
        }
    }

    public interface UrlLongClickListener {
        void onUrlLongClick(String url, int position);
    }

    public interface UrlClickListener {
        void onUrlClick(String url, int position);
    }
}
