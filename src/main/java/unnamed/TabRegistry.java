/*
 * Collects the TabGroup navigation states of registered tabs so they can all be released together
 * through unregisterAll.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

class TabRegistry {
    private Set<TabGroup> registeredGroups = new HashSet<>();

    public void registerAll(TabList tabList) {
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            register(tabList.getTabAt(i));
        }
    }

    /**
     * Registering the same group twice is reported through Logger; the set keeps a single entry.
     */
    public void register(Tab tab) {
        Logger.assertFalse(registeredGroups.contains(tab.getNavigationState()));
        registeredGroups.add(tab.getNavigationState());
    }

    /**
     * Releases every group and then empties the set, so a later registerAll starts from nothing.
     */
    public void unregisterAll() {
        for (TabGroup tabGroup : registeredGroups) {
            tabGroup.release();
        }
        registeredGroups.clear();
    }
}
