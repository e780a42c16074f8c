/*
 * Holds the activity, tab controller, popup delegate and download handler injected once, and pairs
 * them with a LinkInfo in createMenu to build a new LinkAndImageMenu per long-press target.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class LinkAndImageMenuCreator {
    private final Activity activity;
    private TabController2 tabManager;
    private final PopupDelegate menuDelegate;
    private UriCallback navigator;

    @Inject
    public LinkAndImageMenuCreator(Activity activity, TabController2 tabManager, PopupDelegate menuDelegate, DownloadHandler navigator) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.menuDelegate = menuDelegate;
        // The DownloadHandler is stored as a UriCallback; the menu uses it for its save actions.
        this.navigator = navigator;
    }

    public LinkAndImageMenu createMenu(LinkInfo linkInfo) {
        return new LinkAndImageMenu(activity, tabManager, navigator, menuDelegate, linkInfo);
    }
}
