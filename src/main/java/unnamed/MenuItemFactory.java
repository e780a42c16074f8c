/*
 * Holds the Context so that callers only pass resource ids when creating models.
 */
package unnamed;

import android.content.Context;

import javax.inject.Inject;

/**
 * Simplifies creation of {@link ConfigurableMenuItem} instances by providing {@link Context}.
 */
public class MenuItemFactory {

    private final Context context;

    @Inject
    public MenuItemFactory(Context context) {
        this.context = context;
    }

    public SwitchIconMenuItem createItem(int itemId, int iconResId, int textResId) {
        return new SwitchIconMenuItem(context, itemId, iconResId, textResId);
    }

    /**
     * Without resources, icon and text both stay 0, so bind sets neither and the owner must set
     * them, as BookmarkMenuItem does.
     */
    public SwitchIconMenuItem createItem(int itemId) {
        return new SwitchIconMenuItem(context, itemId);
    }

}
