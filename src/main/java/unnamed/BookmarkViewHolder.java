/*
 * Holds one bookmark cell and feeds its icon from the shared ImageLoader through an inner
 * ImageRequestTarget that paints into the cell's ImageView. The adapter calls bind on each bind
 * and recycle when the cell is recycled, which unregisters the icon request.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import mod.laascraft.browser.R;

class BookmarkViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final ImageRequestTarget iconTarget;

    BookmarkViewHolder(LayoutInflater inflater, ViewGroup parent, ImageLoader loader) {
        super(inflater.inflate(R.layout.lbro_bookmarks_cell, parent, false));
        iconTarget = new IconTarget(loader);
        iconView = (ImageView) itemView.findViewById(R.id.bro_lite_bookmarks_cell_icon);
    }

    void bind(BookmarkItem item) {
        bindItem(item);
    }

    public void recycle() {
        iconTarget.release();
    }

    private void bindItem(BookmarkItem item) {
        iconTarget.setTitle(item.getTitle());
        iconTarget.setLoadOnlyWhenVisible(item.isLoadOnlyWhenVisible());
        // Set last: setUrl registers with the loader, which can dispatch at once and reads the
        // title and flag at that moment, so they must already be current.
        iconTarget.setUrl(item.getUrl());
    }

    class IconTarget extends ImageRequestTarget {
        protected IconTarget(ImageLoader loader) {
            super(loader, 1, false);
        }

        @Override
        protected void showDrawable(Drawable drawable) {
            iconView.setImageDrawable(drawable);
        }
    }
}
