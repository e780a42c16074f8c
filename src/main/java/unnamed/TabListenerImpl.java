/*
 * Carries out tab list actions on the tab manager and then updates activation. Selecting a tab
 * activates TabType.webTab, and closing a tab that leaves the total count at zero activates
 * TabType.zeroTab.
 */
package unnamed;

import javax.inject.Inject;

public class TabListenerImpl implements TabListener {


    private final TabController2 tabManager;
    private final ActivationController analytics;


    @Inject
    public TabListenerImpl(TabController2 tabManager, ActivationController analytics) {
        this.tabManager = tabManager;
        this.analytics = analytics;
    }


    @Override
    public void onTabSelected(Tab tab) {
        tabManager.selectTab(tab);

        analytics.activate(TabType.webTab);
    }


    @Override
    public void onTabClosed(Tab tab) {
        tabManager.removeTab(tab);

        final boolean tabsEmpty = tabManager.getTotalTabCount() == 0;
        if (tabsEmpty) {
            analytics.activate(TabType.zeroTab);
        }
    }
}
