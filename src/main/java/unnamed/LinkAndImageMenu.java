/*
 * Builds and shows a long-press menu for a link, an image or both, as described by one LinkInfo.
 * show gets a builder from the PopupDelegate, adds items keyed by string resource ids, sets a
 * listener that maps the selected id back to an action, picks a title, then creates and shows the
 * popup. Open actions go through TabController2 with LoadParams, save actions pass the URL to the
 * UriCallback, and copy and share use ClipboardUtils and ShareHelper.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.UUID;

import mod.laascraft.browser.R;

public class LinkAndImageMenu {
    private final Activity activity;
    private final TabController2 tabManager;
    private final UriCallback navigator;
    private final PopupDelegate menuDelegate;
    private final LinkInfo linkInfo;

    LinkAndImageMenu(Activity activity, TabController2 tabManager, UriCallback navigator, PopupDelegate menuDelegate, LinkInfo linkInfo) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.navigator = navigator;
        this.menuDelegate = menuDelegate;
        this.linkInfo = linkInfo;
    }

    /**
     * Both save items end here: the URL string is parsed and handed to the navigator's handleUri.
     */
    private void openUrl(String url) {
        navigator.handleUri(Uri.parse(url));
    }

    /**
     * Builds LoadParams tagged "longtap". When the LinkInfo carries a UUID the tab is parented to
     * it with the flag as second argument; without one, the flag goes to setExternalFlag instead.
     * The current tab's URL, null with no current tab, is set as the title before TabController2
     * opens it.
     */
    private void openInTab(Uri uri, boolean openInSecondWindow) {
        String currentUrl = getCurrentUrl();
        LoadParams loadParams = new LoadParams(uri, "longtap");
        UUID tabUUID = linkInfo.getUuid();
        if (tabUUID != null) {
            loadParams.setParent(tabUUID, openInSecondWindow);
        } else {
            loadParams.setExternalFlag(openInSecondWindow);
        }
        loadParams.setTitle(currentUrl);
        tabManager.openUrl(loadParams);
    }

    private String getCurrentUrl() {
        Tab currentTab = tabManager.getCurrentTab();
        return currentTab == null ? null : currentTab.getHistory().getUrl();
    }

    public boolean show(MotionEvent event, String fallbackText) {
        Popup.Builder builder = menuDelegate.createBuilder(activity);

        final String url = linkInfo.getUrl();
        // Link items appear only for a non-empty URL; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(url)) {
            // The new-tab item is skipped for a flagged LinkInfo; the background-tab item is added
            // either way.
            if (!linkInfo.isFlagged()) {
                builder.addItem(R.string.lbro_web_tab_link_context_actions_open_in_new_tab);
            }
            builder.addItem(R.string.lbro_web_tab_link_context_actions_open_in_background_tab);
            builder.addItem(R.string.lbro_web_tab_link_context_actions_copy_url);
            // Save link is offered only when DownloadUriValidator accepts the parsed URL as
            // downloadable.
            if (DownloadUriValidator.isDownloadable(Uri.parse(linkInfo.getUrl()))) {
                builder.addItem(R.string.lbro_web_tab_link_context_actions_save_link);
            }
            builder.addItem(R.string.lbro_web_tab_link_context_actions_share);
        }

        final String imageUrl = linkInfo.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Save image is gated only by hasAllowedScheme, not by isDownloadable.
            if (DownloadUriValidator.hasAllowedScheme(Uri.parse(linkInfo.getImageUrl()))) {
                builder.addItem(R.string.lbro_web_tab_image_context_actions_save_image);
            }
            builder.addItem(R.string.lbro_web_tab_image_context_actions_open_image);
            builder.addItem(R.string.lbro_web_tab_image_context_actions_copy_url);
            builder.addItem(R.string.lbro_web_tab_image_context_actions_share);
        }

        // With neither a URL nor an image URL there are no items; returning false tells the caller
        // no menu was shown, and no popup is created.
        if (builder.getItems().isEmpty()) {
            return false;
        }

        builder.setItemListener(new Popup.ItemListener() {
            @Override
            public void onItemSelected(PopupItem item) {
                // Selected ids are the string resource ids passed to addItem, so each case must
                // use the same id; link and image copy and share entries have separate ids.
                switch (item.getItemId()) {
                    case R.string.lbro_web_tab_link_context_actions_open_in_new_tab:
                        openInTab(Uri.parse(linkInfo.getUrl()), true);
                        break;
                    case R.string.lbro_web_tab_link_context_actions_open_in_background_tab:
                        openInTab(Uri.parse(linkInfo.getUrl()), false);
                        break;
                    case R.string.lbro_web_tab_link_context_actions_copy_url:
                        ClipboardUtils.copyToClipboard(activity, linkInfo.getUrl());
                        break;
                    case R.string.lbro_web_tab_link_context_actions_save_link:
                        openUrl(linkInfo.getUrl());
                        break;
                    case R.string.lbro_web_tab_link_context_actions_share:
                        ShareHelper.share(activity, linkInfo.getUrl(), null);
                        break;
                    case R.string.lbro_web_tab_image_context_actions_open_image:
                        // Opening an image takes the same path as a new-tab link, with the image
                        // URI and flag true.
                        openInTab(Uri.parse(linkInfo.getImageUrl()), true);
                        break;
                    case R.string.lbro_web_tab_image_context_actions_save_image:
                        openUrl(linkInfo.getImageUrl());
                        break;
                    case R.string.lbro_web_tab_image_context_actions_copy_url:
                        ClipboardUtils.copyToClipboard(activity, linkInfo.getImageUrl());
                        break;
                    case R.string.lbro_web_tab_image_context_actions_share:
                        ShareHelper.share(activity, linkInfo.getImageUrl(), null);
                        break;
                }
            }
        });

        // Title priority: the caller's fallbackText when non-null, even if empty, then the
        // LinkInfo's fallback text, then the link URL, then the image URL. Example: null
        // fallbackText, no LinkInfo text, empty url and imageUrl "a.png" give the title "a.png";
        // if all are empty no title is set.
        final String linkInfoText = linkInfo.getFallbackText();
        if (fallbackText != null) {
            builder.setTitle(fallbackText);
        } else if (!TextUtils.isEmpty(linkInfoText)) {
            builder.setTitle(linkInfoText);
        } else if (!TextUtils.isEmpty(url)) {
            builder.setTitle(url);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            builder.setTitle(imageUrl);
        }

        builder.withEvent(event);
        Popup popup = builder.create();
        popup.show();

        return true;
    }
}
