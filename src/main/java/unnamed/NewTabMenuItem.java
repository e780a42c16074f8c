/*
 * Menu item that activates a new tab through ActivationController. As a UrlMenuItem, it is enabled
 * only while a URL is bound.
 */
package unnamed;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class NewTabMenuItem extends UrlMenuItem {

    private final ZenFeedLifecycleObserver newTabHelper;

    private final ActivationController tabsController;

    @Inject
    public NewTabMenuItem(MenuItemFactory menuItemFactory,
                          ZenFeedLifecycleObserver newTabHelper,
                          ActivationController tabsController) {
        super(menuItemFactory.createItem(
                R.id.lbro_menu_item_newtab, R.mipmap.lbro_menu_icon_ntp, R.string.lbro_menu_newtab));
        this.newTabHelper = newTabHelper;
        this.tabsController = tabsController;
        // The description is set once here, because neither bind nor refresh touches the content
        // description again.
        getModel().setContentDescription2(R.string.lbro_menu_newtab);
    }

    @Override
    public void performAction() {
        tabsController.activate(TabType.newTab);
    }

}
