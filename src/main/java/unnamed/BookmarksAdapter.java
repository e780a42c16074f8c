/*
 * Adapts an ItemList to a RecyclerView of bookmark cells, with every holder sharing one
 * ImageLoader. Binding points a holder at the item's icon and wires click and long-click to the
 * controller's listeners. Each listener reports the item's URL and the holder's current adapter
 * position. Recycling a holder releases its icon request, so the loader stops notifying it. Stable
 * ids come from each item's own id.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
    private ItemList source;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private BookmarksController.UrlClickListener openListener;
    private BookmarksController.UrlLongClickListener longClickListener;

    public BookmarksAdapter(Activity context, ItemList source,
                            BookmarksController.UrlClickListener listener, ImageLoader loader,
                            BookmarksController.UrlLongClickListener longClickLis) {
        this.source = source;
        openListener = listener;
        longClickListener = longClickLis;
        inflater = LayoutInflater.from(context);
        imageLoader = loader;

        // With stable ids on, getItemId must return a distinct id for each item in the source.
        setHasStableIds(true);
    }

    public void setSource(ItemList source) {
        this.source = source;
        // Full refresh, because the new list carries no record of which rows changed.
        notifyDataSetChanged();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(inflater, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder viewHolder, int position) {
        BookmarkItem item = source.getItem(position);
        viewHolder.bind(item);

        // The lambda captures this bind's item, and the next bind replaces the listener.
        viewHolder.itemView.setOnClickListener((v) -> onItemClick(item, viewHolder, v));
        // Read-only items get no long-click listener; a recycled cell drops the one it had.
        if (!item.isReadOnly()) {
            viewHolder.itemView.setOnLongClickListener((v) -> {
                return onItemLongClick(item, viewHolder, v);
            });
        } else {
            viewHolder.itemView.setOnLongClickListener(null);
        }
    }

    private void onItemClick(BookmarkItem item, BookmarkViewHolder holder, View v) {
        // The position is read at click time, so it follows moves since binding. RecyclerView
        // gives NO_POSITION (-1) for an item removed but not yet laid out.
        openListener.onUrlClick(item.getUrl(), holder.getAdapterPosition());
    }

    private boolean onItemLongClick(BookmarkItem item, BookmarkViewHolder holder, View v) {
        longClickListener.onUrlLongClick(item.getUrl(), holder.getAdapterPosition());
        // Consumed, so the tap's click does not fire as well.
        return true;
    }

    @Override
    public int getItemCount() {
        return source.getCount();
    }

    @Override
    public long getItemId(int position) {
        return source.getItem(position).getId();
    }

    @Override
    public void onViewRecycled(BookmarkViewHolder viewHolder) {
        // Unregisters the cell's icon target. deliver only dispatches to targets still in the set,
        // so a late result cannot paint this reused cell.
        viewHolder.recycle();
    }
}
