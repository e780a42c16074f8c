/*
 * A tab list row that mirrors a tab's history state. bind() reads the TabInfo2 from the tab, fills
 * in title, host and favicon, and registers an observer so later URL, title and favicon changes
 * update the row in place. Every bind first unbinds, and recycle() unbinds too, so a holder
 * observes at most one state at a time and its click listeners always refer to the tab bound last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView urlView;
    private final ImageView closeButton;
    private final ImageView faviconView;
    private final ViewGroup container;

    private final View divider;

    /**
     * Null while the holder is unbound or when the last bind found no state; the swipe handler
     * checks for that.
     */
    private Tab tab;
    private TabInfo2 tabState;

    /**
     * Created once and reused across binds. It calls back into this holder, so it must be removed
     * from the old state before another state is observed.
     */
    private TabObserver stateListener;


    TabViewHolder(View view) {
        super(view);

        this.container = (ViewGroup) view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item);
        this.titleView = (TextView) view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item_title);
        this.urlView = (TextView) view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item_url);
        this.closeButton = (ImageView) view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item_btn_close);
        this.faviconView = (ImageView) view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item_favicon);
        this.divider = view.findViewById(TablistResourceIds.TablistViewIds.lbro_tablist_item_divider);
    }


    Tab getTab() {
        return tab;
    }

    void bind(final Tab tab, final TabListener listener, final int position) {
        unbind();

        final TabInfo2 state = tab.getHistory();
        if (state == null) {
            Logger.error("Tab state is null!");
            // On a null state the row stays unbound: texts and favicon keep what an earlier bind
            // set, and taps do nothing because the click listeners were cleared.
            return;
        }

        this.tab = tab;
        this.tabState = state;

        final String url = state.getUrl();
        final String title = state.getTitle();
        registerState();

        setTitle(title);
        setUrl(url);
        updateFavicon();
        updateDividerVisibility(position);

        closeButton.setOnClickListener(v -> onCloseClicked(listener, tab, v));
        container.setOnClickListener(v -> onItemClicked(listener, tab, v));
    }

    private void onCloseClicked(TabListener listener, final Tab tab, View view) {
        // Does nothing when getAdapterPosition() returns RecyclerView.NO_POSITION.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        listener.onTabClosed(tab);
    }

    private void onItemClicked(TabListener listener, final Tab tab, View view) {
        // Same guard as the close button: a row that is being removed or not yet laid out ignores
        // taps.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        listener.onTabSelected(tab);
    }

    private void updateDividerVisibility(int position) {
        // Example: positions 0, 1 and 2 give GONE, VISIBLE and VISIBLE, so only the first row
        // lacks a divider.
        int visibility = position == 0 ? View.GONE : View.VISIBLE;
        divider.setVisibility(visibility);
    }


    private void unbind() {
        unregisterState();

        container.setOnClickListener(null);
        // Both listeners are cleared, so taps on a row between unbind and the next bind do
        // nothing.
        closeButton.setOnClickListener(null);

        tabState = null;
        tab = null;
    }

    void recycle() {
        unbind();
    }


    private void unregisterState() {
        if (tabState != null && stateListener != null) {
            tabState.removeObserver(stateListener);
        }
    }

    private void registerState() {
        if (tabState != null) {
            if (stateListener == null) {
                stateListener = new TabStateObserver();
            }
            tabState.addObserver(stateListener);
        }
    }

    private void setUrl(String url) {
        if (url.equals(urlView.getText())) {
            return;
        }
        String host = UrlUtils.getHostFromUrl(url);
        urlView.setText(host);
    }

    private void setTitle(String title) {
        if (title.equals(titleView.getText())) {
            return;
        }
        // An empty title shows the default text resource instead.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(TablistResourceIds.TablistStrings.lbro_tablist_item_title_default_text);
        }
    }

    private void updateFavicon() {
        // When no state is bound this returns early and leaves the last favicon on screen.
        if (tabState == null) {
            return;
        }
        Bitmap favicon = tabState.getFavicon();
        if (favicon != null) {
            faviconView.setImageBitmap(favicon);
        } else {
            // A tab without a favicon gets the placeholder drawable, so a reused row never shows
            // another tab's icon.
            faviconView.setImageResource(TablistResourceIds.TablistDrawables.tablist_empty_favicon);
        }
    }

    /**
     * Forwards state changes to the same setters bind uses, so updates follow the same rules as a
     * fresh bind.
     */
    class TabStateObserver extends TabObserver {
        @Override
        public void onUrlChanged(String newUrl) {
            setUrl(newUrl);
        }

        @Override
        public void onTitleChanged(String newTitle) {
            setTitle(newTitle);
        }

        @Override
        public void onFaviconChanged() {
            updateFavicon();
        }
    }
}
