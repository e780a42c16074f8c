/*
 * Forwards show, hide and visibility queries to the tab list presenter. When the list's empty area
 * is tapped, it activates TabType.omniDown if the activation controller reports a new-tab state,
 * and TabType.webTab otherwise.
 */
package unnamed;

import javax.inject.Inject;

public class TabListController {
    private final TabListPresenter tabList;

    @Inject
    public TabListController(TabListPresenter tabList, ActivationController activationController) {
        this.tabList = tabList;

        tabList.addListener(() -> syncTabState(activationController));
    }

    private static void syncTabState(ActivationController activationController) {
        if (activationController.isNewTabState()) {
            activationController.activate(TabType.omniDown);
        } else {
            activationController.activate(TabType.webTab);
        }
    }

    public boolean isVisible() {
        return tabList.isVisible();
    }

    public void show() {
        tabList.show();
    }

    public void hide() {
        tabList.hide();
    }
}
