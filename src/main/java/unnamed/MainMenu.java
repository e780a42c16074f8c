/*
 * Fixed menu of six items whose order is set in the constructor. createItems returns that same
 * array, which BaseMenu then caches.
 */
package unnamed;

import javax.inject.Inject;

public class MainMenu extends BaseMenu {
    private final MenuItem2[] items;

    @Inject
    public MainMenu(ExitMenuItem exitItem, NewTabMenuItem newTabItem,
                    BookmarkMenuItem bookmarkItem, SettingsMenuItem settingsItem,
                    ForwardMenuItem forwardItem, ShareMenuItem downloadsItem) {
        // This is the order the items are shown in: new tab, bookmark, downloadsItem, forward,
        // settings, exit.
        items = new MenuItem2[]{newTabItem, bookmarkItem, downloadsItem,
                forwardItem, settingsItem, exitItem};
    }

    @Override
    protected MenuItem2[] createItems() {
        return items;
    }
}
