/*
 * Loads bookmark thumbnails for registered targets and keeps them current. Each UnifiedUrlRef maps
 * to a set of targets. addTarget registers a target and starts a fetch. The result becomes a
 * drawable through ThumbnailDrawableFactory and is pushed to the target's showDrawable. While any
 * target is registered, the loader listens to HostRegistry. A host or URL change refetches every
 * matching key with a null target, so the result reaches all of that key's targets. Each
 * removeTarget call must match an earlier addTarget with the same URL and target.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ImageLoader implements Stoppable {
    private final DashboardManager executor;
    private final Map<UnifiedUrlRef, TargetSet> observers = new HashMap<>();
    private final HostRegistry networkMonitor;
    private final NetworkListener networkListener;
    private final ThumbnailDrawableFactory drawableFactory;

    @Inject
    public ImageLoader(LifecycleRegistries bus, DashboardManager executor,
            HostRegistry networkMonitor, ThumbnailDrawableFactory drawableFactory) {
        bus.register(this);

        this.drawableFactory = drawableFactory;
        this.executor = executor;
        this.networkMonitor = networkMonitor;
        this.networkListener = new NetworkListener();
    }

    public void addTarget(UnifiedUrlRef unifiedUrl, Target2 target) {
        // Checked before the add, so the listeners are attached only when every set is still
        // empty, that is, for the first target.
        if (!hasActiveTargets()) {
            networkMonitor.addHostListener(networkListener);
            networkMonitor.addUrlListener(networkListener);
        }

        TargetSet targets = observers.get(unifiedUrl);
        if (targets == null) {
            targets = new TargetSet();
            observers.put(unifiedUrl, targets);
        }

        // Flags a second add of the same target under this URL.
        Logger.check("Observer added twice", targets.add(target));

        // A non-null task from load (a memory miss) leads to an immediate dispatch with a null
        // resolver. A result from onResult goes through deliver.
        if (fetch(unifiedUrl, target)) {
            dispatch(unifiedUrl, null, target);
        }
    }

    public void removeTarget(UnifiedUrlRef unifiedUrl, Target2 target) {
        TargetSet targets = observers.get(unifiedUrl);
        // Requires an earlier addTarget for this URL; a URL never added has no set here.
        Logger.check("Observer removed twice", targets.remove(target));

        // Emptied sets stay in the map. The listeners are detached only once all of them are
        // empty.
        if (!hasActiveTargets()) {
            networkMonitor.removeHostListener(networkListener);
            networkMonitor.removeUrlListener(networkListener);
        }
    }

    @Override
    public void stop() {
        // Detaches both listeners even if targets are still registered, and leaves the target map
        // as it is.
        networkMonitor.removeHostListener(networkListener);
        networkMonitor.removeUrlListener(networkListener);
    }

    /**
     * True once any URL has a nonempty set. Empty sets left behind by removeTarget do not count.
     */
    private boolean hasActiveTargets() {
        for (Map.Entry<UnifiedUrlRef, TargetSet> entry : observers.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether executor.load returned a task. With a null target, deliver sends the
     * result to every target registered for the URL.
     */
    private boolean fetch(final UnifiedUrlRef unifiedUrl,
            final Target2 target) {

        final HostRequest.Builder requestBuilder = new HostRequest.Builder();

        requestBuilder.addResource(unifiedUrl, 0).withNodeBgColor().withIconColor().withIconData();

        if (UrlUtils2.hasLastPathSegment(unifiedUrl)) {
            requestBuilder.withNodeSubLogo();
        } else {
            requestBuilder.withNodeMainLogo();
        }

        DashboardTask task =
                executor.load(requestBuilder.build(), new Callback2.Listener<BitmapResolver>() {
                    @Override
                    public void onResult(BitmapResolver result) {
                        // May run after the target was removed; deliver checks for that. target is
                        // null for refetches started by NetworkListener.
                        deliver(unifiedUrl, result, target);
                    }
                });

        return task != null;
    }

    private void deliver(UnifiedUrlRef unifiedUrl, BitmapResolver result,
            Target2 target) {
        // A target removed before the callback is no longer in the set and gets nothing.
        TargetSet targets = observers.get(unifiedUrl);

        if (targets == null || targets.isEmpty()) {
            return;
        }

        if (target != null) {
            if (targets.contains(target)) {
                dispatch(unifiedUrl, result, target);
            }
        } else {
            for (Target2 listener : targets) {
                dispatch(unifiedUrl, result, listener);
            }
        }
    }

    private void dispatch(UnifiedUrlRef unifiedUrl, BitmapResolver result, Target2 target) {
        String url = unifiedUrl.getUrl();

        String title = target.getTitle();
        boolean ellipsize = target.isLoadOnlyWhenVisible();

        // A null title, or one that UrlUtils.isUrlOrHostMatch pairs with the URL, is replaced by
        // the name UrlUtils derives from the URL.
        boolean hasTitle = title != null && !UrlUtils.isUrlOrHostMatch(url, title);
        String displayName = hasTitle ? title : UrlUtils.getDisplayNameFromUrl(url);
        // The target's load-only-when-visible flag goes to the factory as its ellipsize argument.
        Drawable drawable =
                drawableFactory.createDrawable(url, displayName, ellipsize, unifiedUrl, result);

        target.showDrawable(drawable);
    }

    /**
     * The title and flag are read at each dispatch, not at registration, so a change shows with
     * the next result.
     */
    public interface Target2 {
        void showDrawable(Drawable drawable);

        String getTitle();

        boolean isLoadOnlyWhenVisible();
    }

    class TargetSet extends ListenerSet<Target2> {
        private TargetSet() {
        }
    }

    /**
     * Both callbacks refetch with a null target, so deliver fans each result out to every target
     * of the key. Keys whose sets are empty are skipped.
     */
    class NetworkListener implements HostRegistry.HostListener, HostRegistry.UrlListener {
        private NetworkListener() {
        }

        @Override
        public void onHostChanged(String host) {
            for (Map.Entry<UnifiedUrlRef, TargetSet> entry : observers.entrySet()) {
                if (entry.getValue().isEmpty()) {
                    continue;
                }
                UnifiedUrlRef key = entry.getKey();
                // Compares only the host, so one host change refetches every registered URL on
                // that host.
                if (key.getHost().getHost().equals(host)) {
                    fetch(key, null);
                }
            }
        }

        @Override
        public void onUrlChanged(String url) {
            for (Map.Entry<UnifiedUrlRef, TargetSet> entry : observers.entrySet()) {
                if (entry.getValue().isEmpty()) {
                    continue;
                }
                UnifiedUrlRef key = entry.getKey();
                // Compares the full URL, so only keys with exactly this URL refetch.
                if (key.getUrl().equals(url)) {
                    fetch(key, null);
                }
            }
        }
    }
}
