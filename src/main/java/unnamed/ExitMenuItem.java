/*
 * Menu item that closes the activity through ExitController when clicked, with a fixed icon, text
 * and content description.
 */
package unnamed;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class ExitMenuItem extends BaseMenuItem {

    private final ExitController exitHandler;

    @Inject
    public ExitMenuItem(MenuItemFactory menuItemFactory,
                        ExitController exitHandler) {
        super(menuItemFactory.createItem(
                R.id.lbro_menu_item_exit, R.mipmap.menu_icon_exit, R.string.lbro_menu_exit));
        this.exitHandler = exitHandler;
        getModel().setContentDescription2(R.string.lbro_menu_exit);
    }

    @Override
    public void performAction() {
        exitHandler.closeActivity();
    }

    /**
     * Menu state is ignored, so this item does not depend on the bound URL, unlike the UrlMenuItem
     * subclasses.
     */
    @Override
    public void bind(MenuItemState state) {

    }
}
