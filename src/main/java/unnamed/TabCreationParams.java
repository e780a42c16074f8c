/*
 * Immutable TabInfo used to create a tab from saved data. The constructor fixes a type code, an
 * incognito flag, a URL, the tab and parent ids, a TabFullState and a FullStateProvider.
 * TabFactory.createTab takes this type, while createTabFor takes LoadParams.
 */
package unnamed;

import java.util.UUID;

public class TabCreationParams implements TabInfo {
    private final int type;
    private final boolean incognito;
    private final String url;
    private final UUID tabId;
    private final UUID parentTabId;
    private final TabFullState tabState;
    private final FullStateProvider launchPolicy;

    public TabCreationParams(int type, boolean incognito, String url, UUID tabId, UUID parentTabId, TabFullState tabState, FullStateProvider launchPolicy) {
        this.type = type;
        this.incognito = incognito;
        this.url = url;
        this.tabId = tabId;
        this.parentTabId = parentTabId;
        this.tabState = tabState;
        this.launchPolicy = launchPolicy;
    }

    @Override
    public boolean isIncognito() {
        return this.incognito;
    }

    /**
     * The TabInfo referrer is answered with the stored URL.
     */
    @Override
    public String getReferrer() {
        return this.url;
    }

    @Override
    public UUID getTabId() {
        return this.tabId;
    }

    public int getType() {
        return this.type;
    }

    public TabFullState getTabState() {
        return tabState;
    }

    public FullStateProvider getLaunchPolicy() {
        return launchPolicy;
    }

}
