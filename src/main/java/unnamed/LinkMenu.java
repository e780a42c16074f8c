/*
 * Builds and shows a link-only long-press menu from a LinkInfo: it adds open, copy and share items
 * for a non-empty URL, maps the selected item's resource id to an action, picks a title and shows
 * the popup built by the PopupDelegate. Tabs are opened through TabController2 with LoadParams
 * tagged "zen".
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import mod.laascraft.browser.R;

public class LinkMenu {
    private final Activity activity;
    private final TabController2 tabManager;
    private final PopupDelegate menuDelegate;
    private final LinkInfo linkInfo;

    LinkMenu(Activity activity, TabController2 tabManager, PopupDelegate menuDelegate, LinkInfo linkInfo) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.menuDelegate = menuDelegate;
        this.linkInfo = linkInfo;
    }

    /**
     * The boolean goes straight to setExternalFlag; no parent tab is set and no title is given,
     * unlike the link-and-image menu.
     */
    private void openInNewTab(Uri uri, boolean select) {
        LoadParams loadParams = new LoadParams(uri, "zen");
        loadParams.setExternalFlag(select);
        tabManager.openUrl(loadParams);
    }

    public boolean show(MotionEvent event, String fallbackText) {
        Popup.Builder builder = menuDelegate.createBuilder(activity);

        final String url = linkInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            builder.addItem(R.string.lbro_web_tab_link_context_actions_open_in_new_tab);
            builder.addItem(R.string.lbro_web_tab_link_context_actions_copy_url);
            builder.addItem(R.string.lbro_web_tab_link_context_actions_share);
        }

        // An empty URL leaves the builder empty, so show returns false and no popup is created.
        if (builder.getItems().isEmpty()) {
            return false;
        }

        builder.setItemListener(new Popup.ItemListener() {
            @Override
            public void onItemSelected(PopupItem item) {
                // Ids are the string resource ids passed to addItem; an id matching no case is
                // logged instead of acted on.
                switch (item.getItemId()) {
                    case R.string.lbro_web_tab_link_context_actions_open_in_new_tab:
                        openInNewTab(Uri.parse(linkInfo.getUrl()), true);
                        break;
                    case R.string.lbro_web_tab_link_context_actions_open_in_background_tab:
                        openInNewTab(Uri.parse(linkInfo.getUrl()), false);
                        break;
                    case R.string.lbro_web_tab_link_context_actions_copy_url:
                        ClipboardUtils.copyToClipboard(activity, linkInfo.getUrl());
                        break;
                    case R.string.lbro_web_tab_link_context_actions_share:
                        ShareHelper.share(activity, linkInfo.getUrl(), null);

                        break;
                    default:
                        Logger.log("Not implemented");
                        break;
                }
            }
        });

        // Title order: the caller's fallbackText when non-null, even if empty, then the LinkInfo's
        // fallback text, then the URL; with none of these, no title is set.
        final String fallback = linkInfo.getFallbackText();
        if (fallbackText != null) {
            builder.setTitle(fallbackText);
        } else if (!TextUtils.isEmpty(fallback)) {
            builder.setTitle(fallback);
        } else if (!TextUtils.isEmpty(url)) {
            builder.setTitle(url);
        }

        builder.withEvent(event);
        Popup popup = builder.create();
        popup.show();

        return true;
    }
}
