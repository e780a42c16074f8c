/*
 * Keeps the injected activity, tab controller and popup delegate and combines them with a LinkInfo
 * in createMenu, yielding a new LinkMenu per call; it takes no download handler.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class LinkMenuCreator {
    private final Activity activity;
    private final TabController2 tabManager;
    private final PopupDelegate menuDelegate;

    @Inject
    public LinkMenuCreator(Activity activity, TabController2 tabManager, PopupDelegate menuDelegate) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.menuDelegate = menuDelegate;
    }

    public LinkMenu createMenu(LinkInfo linkInfo) {
        return new LinkMenu(activity, tabManager, menuDelegate, linkInfo);
    }
}
