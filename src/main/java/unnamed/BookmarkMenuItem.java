/*
 * Adds or removes a bookmark for the bound URL, with icon and text chosen by a numeric status from
 * BookmarkManager. updateState cancels any pending job and reads status and folder synchronously.
 * It may also start an asynchronous job whose callback rebinds the item. performAction acts on
 * whichever status was stored last. The model is created without icon or text resources, so the
 * item's look comes only from bindItem.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class BookmarkMenuItem extends UrlMenuItem {

    private final Context context;

    private final BookmarkManager bookmarks;

    /**
     * This is the handle of the one asynchronous status job held at a time. cancelRequest
     * unsubscribes it before a new lookup replaces the fields.
     */
    private BookmarkManager.JobSubscription pendingRequest;

    // 0: the page is bookmarked, 1: the page can be bookmarked, 2: otherwise
    private int status;

    /**
     * Holds the folder value from getWhiteList or the job callback. isAvailable reads it only when
     * status is 0, and a value of 1 then disables the item.
     */
    private int folderId;

    @Inject
    public BookmarkMenuItem(Context context, MenuItemFactory menuItemFactory,
                            BookmarkManager bookmarks) {
        super(menuItemFactory.createItem(
                R.id.lbro_menu_item_bookmark));
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public void performAction() {
        // Uses the status cached by the last updateState or job callback, not a fresh lookup.
        // Status 0 removes the bookmark, 1 adds it with the bound description and 0 as the second
        // argument, and 2 does nothing. requireUrl asserts that a URL is bound.
        switch (status) {
            case 0:
                showToast(R.string.lbro_bookmark_removed);
                bookmarks.remove(requireUrl());
                break;
            case 1:
                showToast(R.string.lbro_bookmark_added);
                bookmarks.add(requireUrl(), 0, getDescription());
                break;
            case 2:
                break;
            default:
                Logger.fail("New bookmark status not handled");

        }
    }

    private void showToast(int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateState() {
        // Cancelling first unsubscribes a job from an earlier refresh before status and folderId
        // are overwritten below.
        cancelRequest();
        if (hasUrl()) {
            status = bookmarks.getStatus(requireUrl());
            folderId = bookmarks.getWhiteList(requireUrl());
            // When the immediate lookup gives status 2, folderId is set to 3 and an asynchronous
            // request starts. Its callback stores the loaded values and rebinds the item without
            // a new lookup, so a status that stays 2 starts no further request.
            if (status == 2) {
                folderId = 3;
                requestStatus();
            }
        } else {
            // Without a URL the item shows the generic bookmarks look, and isAvailable returns
            // false through hasUrl.
            status = 2;
        }
        bindItem(getModel());
        // This runs UrlMenuItem.updateState, which turns isAvailable into alpha and enabled. It
        // must come after status and folderId are set, because isAvailable reads both.
        super.updateState();
    }

    @Override
    protected boolean isAvailable() {
        // Needs a URL for which UrlUtils.hasHttpScheme is true. For status 0, folder 1 also
        // makes the item unavailable.
        if (super.isAvailable() && UrlUtils.hasHttpScheme(requireUrl())) {
            switch (status) {
                case 1:
                    return true;
                case 2:
                    return false;
                case 0:
                    if (folderId == 1) return false;
                    return true;
            }
            // This is reached for any status other than 0, 1 or 2.
            Logger.fail("Implement me for a status " + status);
            return true;
        }
        return false;
    }

    private void bindItem(ConfigurableMenuItem item) {
        // Maps status to a look: 0 gives the fav_on icon with remove text, 1 gives the fav icon
        // with add text, and 2 gives the fav icon with bookmarks text.
        switch (status) {
            case 0:
                bindRemoved(item);
                break;
            case 1:
                bindAdd(item);
                break;
            case 2:
                bindBookmarks(item);
                break;
            default:
                Logger.fail("New bookmark status not handled");

        }
    }

    private void requestStatus() {
        cancelRequest();
        if (hasUrl()) {
            pendingRequest = bookmarks.startJob(requireUrl(), new BookmarkManager.JobListener() {

                @Override
                public void onStatusResult(int status, int folder) {
                    // The callback parameters shadow the fields, hence the BookmarkMenuItem.this
                    // qualifiers to store the result into this item.
                    BookmarkMenuItem.this.status = status;
                    BookmarkMenuItem.this.folderId = folder;
                    bindItem(getModel());
                    BookmarkMenuItem.super.updateState();
                }
            });
        } else {
            Logger.fail("Nothing to fetch");
        }
    }

    /**
     * Clears the handle after unsubscribing, so calling it twice is harmless.
     */
    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.unsubscribe();
            pendingRequest = null;
        }
    }

    private void bindRemoved(ConfigurableMenuItem item) {
        item.setIcon(R.mipmap.lbro_menu_icon_fav_on);
        item.setText2(R.string.lbro_menu_bookmark_remove);
        item.setContentDescription2(R.string.lbro_menu_bookmark_remove);
    }

    private void bindAdd(ConfigurableMenuItem item) {
        item.setIcon(R.mipmap.lbro_menu_icon_fav);
        item.setText2(R.string.lbro_menu_bookmark_add);
        item.setContentDescription2(R.string.lbro_menu_bookmark_add);
    }

    private void bindBookmarks(ConfigurableMenuItem item) {
        item.setIcon(R.mipmap.lbro_menu_icon_fav);
        item.setText2(R.string.lbro_menu_bookmark_bookmarks);
        item.setContentDescription2(R.string.lbro_menu_bookmark_bookmarks);
    }

}
