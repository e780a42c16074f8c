/*
 * Ties one view to ImageLoader for one URL at a time. setUrl swaps registrations by removing the
 * old URL's target before adding the new one, and release removes it. A single inner ViewListener
 * is the registered target. It relays drawables to the subclass's showDrawable and exposes the
 * current title and flag, which the loader reads only when a result arrives.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ImageRequestTarget {
    private final ImageLoader loader;
    private final int mode;
    /**
     * The same instance is used for the object's whole life, so removeTarget finds the entry that
     * addTarget stored.
     */
    private final ImageLoader.Target2 listener = new ViewListener();

    private boolean fadeIn;
    private boolean loadOnlyWhenVisible;
    private String title;
    private UnifiedUrlRef request;

    protected ImageRequestTarget(ImageLoader loader, int mode, boolean fadeIn) {
        this.loader = loader;
        this.mode = mode;
        this.fadeIn = fadeIn;
    }

    public void setUrl(String url) {
        UnifiedUrlRef requestRef = UnifiedUrlRef.forUrlOrNull(url);
        // An equal URL keeps the existing registration, so rebinding a cell to the same bookmark
        // starts no fetch. Changing only the title does not redraw.
        if (ObjectUtils.equal(requestRef, request)) {
            return;
        }

        // Detach runs first because it clears request. A null from forUrlOrNull leaves the target
        // unregistered.
        detach();
        request = requestRef;
        attach();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoadOnlyWhenVisible(boolean loadOnlyWhenVisible) {
        this.loadOnlyWhenVisible = loadOnlyWhenVisible;
    }

    public void release() {
        detach();
    }

    private void attach() {
        if (request == null) {
            return;
        }
        loader.addTarget(request, listener);
    }

    private void detach() {
        if (request == null) {
            return;
        }
        loader.removeTarget(request, listener);
        // Cleared so a second release sends no second removeTarget, which the loader would flag.
        request = null;
    }

    protected abstract void showDrawable(Drawable drawable);

    class ViewListener implements ImageLoader.Target2 {
        private ViewListener() {
        }

        @Override
        public void showDrawable(Drawable drawable) {
            ImageRequestTarget.this.showDrawable(drawable);
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isLoadOnlyWhenVisible() {
            return loadOnlyWhenVisible;
        }
    }
}
