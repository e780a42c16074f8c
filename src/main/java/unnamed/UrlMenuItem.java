/*
 * Base for items that depend on the page URL. bind copies the URL and description from the state.
 * updateState makes the view fully opaque and enabled only when isAvailable is true, and otherwise
 * dims it to 0.4 alpha and disables it.
 */
package unnamed;

import android.view.View;

public abstract class UrlMenuItem extends BaseMenuItem {

    private String url;

    private String description;

    public UrlMenuItem(ConfigurableMenuItem item) {
        super(item);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    protected boolean isAvailable() {
        return hasUrl();
    }

    @Override
    public void updateState() {
        View view = getView();
        boolean available = isAvailable();
        view.setAlpha(available ? 1f : 0.4f);
        view.setEnabled(available);
    }

    protected boolean hasUrl() {
        return url != null;
    }

    protected final String requireUrl() {
        // Callers must check hasUrl or be disabled first, because this asserts that the URL is not
        // null.
        Assertions.checkNotNull("This item must be disabled without url.", url);
        return url;
    }

    protected final String getDescription() {
        return description;
    }

    @Override
    public void bind(MenuItemState state) {
        // A null state clears both fields, which makes hasUrl false and the item unavailable.
        url = state == null ? null : state.getUrl();
        description = state != null ? state.getDescription() : null;
    }

}
