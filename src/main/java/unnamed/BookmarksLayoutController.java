/*
 * Passes the activity and the bookmarks_layout view id to ContainerBase; BookmarksController gets
 * its BookmarksView from this class through getView().
 */
package unnamed;

import android.app.Activity;

import com.yandex.browser.lite.BookmarksView;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class BookmarksLayoutController extends ContainerBase<BookmarksView> {
    @Inject
    public BookmarksLayoutController(Activity activity) {
        super(activity, R.id.bookmarks_layout);
    }
}
