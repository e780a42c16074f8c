/*
 * Drives the bookmark grid: it loads the list into the view on start and whenever the dashboard
 * start listener fires, and between start and stop it also redraws from every list
 * BookmarkListeners broadcasts. A tap opens the bookmark in a tab and switches to the web tab; a
 * long press asks for confirmation and then removes it, and the resulting reload reaches the view
 * through the observer. The cursor currently shown is kept so it can be closed when replaced.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class BookmarksPresenter implements Startable, Stoppable {

        private final BookmarksController view;
        private final BookmarkManager bookmarkManager;
        private final BookmarkListener listener;
        private final TabController2 navigator;
        private final DashboardManager imageLoader;
        private final ActivationController dashboardState;
        private final BookmarkListeners observers;
        private final Activity activity;
        private BookmarkCursor cursor;

        @Inject
        public BookmarksPresenter(final Activity activity,
                                  final LifecycleRegistries lifecycle,
                                  final TabController2 navigator,
                                  final BookmarksController view,
                                  final BookmarkManager bookmarkManager,
                                  final ActivationController dashboardState,
                                  final BookmarkListeners observers,
                                  final DashboardManager imageLoader) {
                // Stored in a field so stop removes the same instance that start added.
                this.listener = bookmarks -> onCursorLoaded(bookmarks);
                lifecycle.register(this);
                // Favicon size in pixels, given to the image loader through StringRegistry.
                final int size = activity.getResources().getDimensionPixelSize(R.dimen.bro_dashboard_favicon_default_size);
                this.activity = activity;
                this.imageLoader = imageLoader;
                this.imageLoader.setConfig(new StringRegistry(size));
                this.navigator = navigator;
                this.view = view;
                this.bookmarkManager = bookmarkManager;
                this.dashboardState = dashboardState;
                this.observers = observers;
                // Each dashboard start reloads the list and chooses the background for the new-tab
                // state.
                dashboardState.addStartListener(() -> refresh());
                BookmarksController.UrlClickListener clickListener = (url, position) -> openBookmark(url, position);
                view.addUrlClickListener(clickListener);
                view.addUrlLongClickListener((BookmarksController.UrlLongClickListener) (url, position) -> confirmDelete(url, position));
        }

        @Override
        public void start() {
                // Loads once on start, because the observer only reports lists produced by later
                // changes.
                reloadBookmarks();
                observers.addListener(listener);
        }

        private void openBookmark(final String url, final int position) {
                // The tag carries a 1-based position, so the first item (position 0) becomes
                // "tablo-1".
                final LoadParams loadParams = new LoadParams(Uri.parse(url), "tablo-" + (position + 1));
                loadParams.setSkipLoad();
                navigator.openUrl(loadParams);
                // Switches the dashboard to the web tab after the URL has been handed to the
                // navigator.
                dashboardState.activate(TabType.webTab);
        }

        private void confirmDelete(final String url, final int position) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.lbro_bookmarks_dialog_delete_message);
                builder.setPositiveButton(R.string.lbro_bookmarks_dialog_delete_positive_button, (dialog, which) -> deleteBookmark(url, dialog, which));
                builder.setNegativeButton(R.string.lbro_bookmarks_dialog_delete_negative_button, (dialog, which) -> cancelDialog(dialog, which));
                // Back or a tap outside closes the dialog without deleting.
                builder.setCancelable(true);
                builder.create().show();
        }

        private void deleteBookmark(final String url, final DialogInterface dialog, final int which) {
                // No direct view update here: the removal queues a reload, and the new list
                // arrives through the observer registered in start.
                bookmarkManager.remove(url);
        }

        private static void cancelDialog(final DialogInterface dialog, final int which) {
                dialog.cancel();
        }

        private void refresh() {
                reloadBookmarks();
                if (dashboardState.isNewTabState()) {
                        view.showShadowBackground();
                } else {
                        view.clearBackground();
                }
        }

        @Override
        public void stop() {
                // The presenter no longer gets broadcasts, but a list fetch already under way
                // still calls onCursorLoaded.
                observers.removeListener(listener);
        }

        private void reloadBookmarks() {
                // A new lambda each time; the returned subscription is discarded, so this fetch
                // cannot be cancelled.
                bookmarkManager.startListFetch(bookmarks -> onCursorLoaded(bookmarks));
        }

        private void onCursorLoaded(final BookmarkCursor bookmarks) {
                showBookmarks(bookmarks);
        }

        private void showBookmarks(final BookmarkCursor bookmarks) {
                // The rows read the cursor lazily, so this cursor stays in use until the next load
                // replaces it; the replaced one is closed.
                final BookmarkRows rows = new BookmarkRows(bookmarks);
                view.setItems(rows);
                // Skipped when the same object is delivered again, which would otherwise close the
                // cursor the view has just been given.
                if (cursor != null && cursor != bookmarks) {
                        cursor.close();
                }
                cursor = bookmarks;
        }
}
