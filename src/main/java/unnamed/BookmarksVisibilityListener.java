/*
 * On state dispatches, shows the bookmarks when the root mode changes away from 1 and hides them
 * when it changes away from 2, using the StateListener tests.
 */
package unnamed;

import javax.inject.Inject;

public class BookmarksVisibilityListener extends StateListener {
    private BookmarksController bookmarks;

    @Inject
    public BookmarksVisibilityListener(BookmarksController bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public void onEnter(ActivationParams oldProps, ActivationParams newProps) {
        // A null newProps counts as mode 2, so an old root mode of 1 still shows the bookmarks.
        // oldProps must be non-null.
        if (!isEntering(oldProps.getRootMode(), newProps != null ? newProps.getRootMode() : 2)) {
            return;
        }

        bookmarks.show();
    }

    @Override
    public void onLeave(ActivationParams oldProps, ActivationParams newProps) {
        // Unlike onEnter, a null new state never hides anything.
        if (newProps == null) {
            return;
        }

        if (!isLeaving(oldProps.getRootMode(), newProps.getRootMode())) {
            return;
        }

        bookmarks.hide();
    }
}
