/*
 * Runs one load for a HostRequest and fills a shared ImageBundle with the result. start stores the
 * callback, then answers at once with an empty bundle (on first database use, or for a complete
 * request) or asks the ResourceLoader. If the response lacks url slots the request asked for, a
 * second host-level load is issued and merged before finishing. Success and failure both end in
 * finish, which counts down the latch and drops the callback. The callback field is guarded by
 * lock because loader callbacks need not run on the starting thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import java.util.concurrent.CountDownLatch;

@VisibleForTesting
public class DashboardTask {
    private final Object lock = new Object();

    private final ImageBundle cache;
    private final HostRequest request;
    private final Context context;
    private final ResourceLoader loader;
    private final Bitmap defaultBitmap;
    private final int defaultColor;
    private final Handler handler;
    private BitmapResolver response;
    private Callback2<ImageBundle> callback;
    private ImageBundle result;
    /**
     * Starts at 1; start checks it is still 1, and finish counts it down to 0.
     */
    private final CountDownLatch doneLatch;

    DashboardTask(ImageBundle cache, HostRequest request, ResourceLoader loader, Context context,
                  Handler handler, Bitmap defaultBitmap, int defaultColor) {
        this.cache = cache;
        this.request = request;
        this.loader = loader;
        this.context = context;
        this.handler = handler;
        this.defaultBitmap = defaultBitmap;
        this.defaultColor = defaultColor;
        doneLatch = new CountDownLatch(1);
    }

    @VisibleForTesting
    void fetch(final HostRequest request) {
        loader.load(request, new Callback2<ImageBundle>() {
            @Override
            public void onSuccess(ImageBundle response) {
                // When a follow-up load was issued, completing the task is left to that load's
                // callback.
                if (fetchMissing(request, response)) {
                    return;
                }

                onLoaded(response);
            }

            @Override
            public void onFailure(Throwable error) {
                onFailed(error);
            }
        });
    }

    private boolean fetchMissing(final HostRequest request, final ImageBundle response) {
        boolean isBasicLoad = request.hasUrlField(1);
        boolean isExtendedLoad = request.hasUrlField(2);
        // Only requests that ask for url field 1 or 2 can need a follow-up.
        if (!isBasicLoad && !isExtendedLoad) {
            return false;
        }

        // A response that already matches the request descriptor with argument 1 needs no
        // follow-up.
        if (response.matchesDescriptor(request, 1)) {
            return false;
        }

        // Collect the urls whose requested slots are still missing.
        final HostRequest fetch = new HostRequest();
        for (UnifiedUrl url : request.urls()) {
            boolean isUrlFaviconMissing = isBasicLoad && !response.matchesSlot(url, 1, 1);
            boolean isSiteInfoMissing = isExtendedLoad && !response.matchesSlot(url, 2, 1);
            if (isUrlFaviconMissing || isSiteInfoMissing) {
                // A url whose requested slot is missing is fetched through its host, which carries
                // the url's own field value.
                fetch.putHostField(url.getHost(), request.urlFieldOf(url));
            }
        }
        if (fetch.hosts().isEmpty()) {
            return false;
        }

        // Flags 16 and 32 are added to the hosts of the follow-up request.
        fetch.addHostFlags(16);
        fetch.addHostFlags(32);
        loader.load(fetch, new Callback2<ImageBundle>() {
            @Override
            public void onSuccess(ImageBundle urlsResponse) {
                // The follow-up result is merged into the first response, so onLoaded sees both.
                response.putAll(urlsResponse);
                onLoaded(response);
            }

            @Override
            public void onFailure(Throwable error) {
                onFailed(error);
            }
        });
        return true;
    }

    @VisibleForTesting
    void onLoaded(ImageBundle response) {
        result = response;
        // Merged into the bundle handed over by the manager, and the callback receives that
        // bundle, not the raw response.
        cache.putAll(response);

        synchronized (lock) {
            if (callback != null) {
                this.response = new BitmapResolver(cache, defaultBitmap, defaultColor);
                callback.onSuccess(cache);
            }
            finish();
        }
    }

    private void onFailed(Throwable error) {
        synchronized (lock) {
            if (callback != null) {
                callback.onFailure(error);
            }
            finish();
        }
    }

    private void finish() {
        doneLatch.countDown();
        // With the callback cleared, any later outcome reaches no callback and only counts the
        // latch down again.
        callback = null;
    }

    void start(Callback2<ImageBundle> callback) {
        // Fails once the latch has reached 0, that is, for a start after the task has already
        // finished.
        Assertions.checkEquals("Try to get data multiple times, but task is single shot.",
                doneLatch.getCount(), 1L);

        synchronized (lock) {
            this.callback = callback;
        }

        // The first time the flag is unset, the task answers with an empty bundle without calling
        // the loader and then sets the flag, so only later tasks reach the loader.
        if (!DashboardPrefs.isDbUsed(context)) {
            onLoaded(ImageBundle.create());
            DashboardPrefs.markDbUsed(context);

        } else if (request.isComplete()) {
            // A complete request is answered with an empty bundle without loading.
            onLoaded(ImageBundle.create());

        } else {
            fetch(request);
        }
    }
}
