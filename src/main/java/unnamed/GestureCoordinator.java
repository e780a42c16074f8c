/*
 * Routes link and image gestures from the selected tab to a context menu. start() subscribes to
 * tab selection and binds the current tab; each bind moves the single GestureCallback from the old
 * tab's ExternalAppHolder to the new one and saves the new tab's history and id. When a gesture
 * arrives, handleGesture filters it by type and content. sendGesture then builds a LinkInfo from
 * the saved tab state and shows the menu made by LinkAndImageMenuCreator.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

import javax.inject.Inject;

public class GestureCoordinator implements Startable {

    private final TabController2 tabManager;
    private final LinkAndImageMenuCreator recognizer;

    private ExternalAppHolder controller;
    private ExternalAppHolder.ExternalAppHandler callback;
    private TabInfo2 tabData;
    private UUID tabId;

    @Inject
    public GestureCoordinator(
            LifecycleRegistries registries,
            TabController2 tabManager,
            LinkAndImageMenuCreator recognizer) {

        registries.register(this);

        this.tabManager = tabManager;
        this.recognizer = recognizer;

        // One callback object serves every tab, so it can be detached and reattached as tabs
        // switch.
        callback = new GestureCallback();
    }

    @Override
    public void start() {
        tabManager.setTabModelObserver(new GestureTabSelectionObserver(), true);

        switchTab(tabManager.getCurrentTab());
    }

    private void bindTab(Tab newTab) {
        switchTab(newTab);
    }

    private void switchTab(Tab newTab) {
        // Detach from the old holder first so the earlier tab no longer routes gestures here.
        if (controller != null) {
            controller.setHandler(null);
        }

        // A null tab clears all three fields, leaving no handler installed and making sendGesture
        // return false.
        controller = newTab == null ? null : newTab.getExternalAppHolder();
        tabData = newTab == null ? null : newTab.getHistory();
        tabId = newTab != null ? newTab.getId() : null;

        if (controller != null) {
            controller.setHandler(callback);
        }
    }


    private boolean handleGesture(int type, String linkURL, String imageUrl, String title) {
        if (tabData == null) {
            Logger.log("WTF, who did this?");
        }

        // type 0 has no target; types 1 to 3 need a link or an image
        switch (type) {
            // Type 0 is never handled; types 1 to 3 are handled only if the link or image URL is
            // non-empty, e.g. type 2 with both empty returns false.
            case 0:
                return false;
            case 1:
            case 2:
            case 3:
                if (TextUtils.isEmpty(linkURL) && TextUtils.isEmpty(imageUrl)) {
                    return false;
                }

                // Reports the gesture as handled once a target exists, whatever sendGesture
                // returns.
                sendGesture(linkURL, imageUrl, title);
                return true;
        }

        // Reached for any type outside 0 to 3.
        Logger.log("Some GestureType value not handled");

        return false;
    }

    private boolean sendGesture(String linkUrl, String imgSrcUrl, String title) {
        // Reads tabData once into a local so the null check and the use see the same value.
        final TabInfo2 data = tabData;
        if (data == null) {
            return false;
        }

        final LinkInfo info = LinkInfo.ofLinkAndImage(tabId, data.getTitle(), linkUrl, imgSrcUrl);
        final LinkAndImageMenu flowMenu = recognizer.createMenu(info);

        // The result of show() becomes sendGesture's return value.
        return flowMenu.show(null, null);
    }

    class GestureTabSelectionObserver extends TabModelObserver {
        @Override
        public void onTabSelected(Tab tab) {
            bindTab(tab);
        }
    }

    class GestureCallback implements ExternalAppHolder.ExternalAppHandler {
        @Override
        public boolean handle(int type, String linkURL, String imageUrl, String title) {
            return handleGesture(type, linkURL, imageUrl, title);
        }
    }
}
