/*
 * Menu item that makes the TabPresenter go forward. It is available only when a URL is bound and
 * canGoForward returns true.
 */
package unnamed;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class ForwardMenuItem extends UrlMenuItem {

    private final TabPresenter forwardHandler;

    @Inject
    public ForwardMenuItem(MenuItemFactory menuItemFactory,
                           TabPresenter forwardHandler) {
        super(menuItemFactory.createItem(
                R.id.lbro_menu_item_forward, R.mipmap.lbro_menu_icon_forward, R.string.lbro_menu_forward));
        this.forwardHandler = forwardHandler;
        getModel().setContentDescription2(R.string.lbro_menu_forward);
    }

    @Override
    public void performAction() {
        // No canGoForward check is repeated here; this relies on updateState having disabled the
        // view when forward is not possible.
        forwardHandler.goForward();
    }

    /**
     * Adds a second condition: the tab must be able to go forward.
     */
    @Override
    public boolean isAvailable() {
        return super.isAvailable() && forwardHandler.canGoForward();
    }
}
