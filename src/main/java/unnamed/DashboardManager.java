/*
 * Serves dashboard icon data for host requests. load answers from MemoryCache when the cached
 * bundle matches the request; otherwise it starts a DashboardTask backed by the database loader. A
 * finished task reports to LoadCallback, which records the request on the response and copies
 * payloads into memory. Then, on the main thread, the caller gets a copy wrapped in
 * BitmapResolver, RequestManager gets the bundle, and resource urls go to the config.
 * RequestManager outcomes reach onLoaded or onUpdated, which persist payloads to memory and to the
 * database-backed CacheStore. Cache access is guarded by this object's monitor, and RefreshTask
 * trims the icon store periodically.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resource loader in dashboard module.
 */
@Singleton
public class DashboardManager {
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    private static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private final ResourceLoader defaultLoader;
    private final ResourceLoader fallbackLoader;
    private final Context context;
    private final Bitmap defaultFavicon;
    private final int defaultFaviconColor;
    /**
     * Database-backed icon store; it shares the single-thread executor with defaultLoader.
     */
    private final CacheStore iconCache;
    private final IconProcessor lifecycle;
    private final MemoryCache memoryCache;
    private final RequestManager requestProcessor;
    /**
     * Bound to the looper of the thread that constructs the manager, and passed to every
     * DashboardTask.
     */
    private final Handler mainHandler;
    private final HostRegistry resultCache;
    private final Executor executor;
    private StringRegistry config;
    /**
     * Routes RequestManager outcomes. Loaded responses are persisted and announced to resultCache.
     * Failed ones are only persisted through onUpdated, so any data they carry is kept without a
     * change notification.
     */
    private RequestManager.Listener loaderListener = new RequestManager.Listener() {

        @Override
        public void onHostsLoaded(HostRequest local, ImageBundle bundle) {
            onLoaded(local, bundle);
        }

        @Override
        public void onHostsFailed(HostRequest local, ImageBundle bundle) {
            onUpdated(local, bundle);
        }
    };

    @Inject
    public DashboardManager(Context context, HostRegistry resultCache, Scheduler scheduler) {
        defaultFavicon = loadDefaultFavicon(context);
        defaultFaviconColor = context.getResources()
                .getColor(AppResources.Colors.bro_dashboard_thumb_default_color);
        // A single thread serves both HostFetcher and CacheStore, so their database jobs run one
        // at a time in submission order.
        final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
        final DashboardDbHelper dbHelper = new DashboardDbHelper(context);
        defaultLoader = new HostFetcher(dbHelper, taskExecutor);
        memoryCache = new MemoryCache();

        final float density = context.getResources().getDisplayMetrics().density;
        fallbackLoader = new CachedFetcher(context, density);

        iconCache = new CacheStore(dbHelper, taskExecutor);
        // The first trim runs one minute after construction.
        new RefreshTask(scheduler).schedule();

        this.context = context;
        mainHandler = new Handler(Looper.myLooper());
        this.resultCache = resultCache;

        lifecycle = new IconProcessor();
        requestProcessor = new RequestManager(context, fallbackLoader);
        requestProcessor.setListener(loaderListener);
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public void setConfig(StringRegistry config) {
        this.config = config;
        applyConfig();
    }

    public int getDefaultColor() {
        return defaultFaviconColor;
    }

    /**
     * Synchronized so that the cache lookup and task creation see one consistent cache state.
     * Returns null when the cached bundle answered the request at once; otherwise it returns the
     * started task.
     */
    public synchronized DashboardTask load(HostRequest request,
                                           Callback2<BitmapResolver> callback) {
        return loadWith(request, callback, defaultLoader);
    }

    public synchronized void clear() {
        memoryCache.clear();
        // The stored valid times are reset asynchronously, and Callback2.Empty discards the
        // outcome.
        iconCache.resetValidTimesAsync(new Callback2.Empty());
    }

    private DashboardTask loadWith(HostRequest request, Callback2<BitmapResolver> callback,
                                   ResourceLoader newLoader) {
        // Runs before the cache lookup, so a language change clears the caches before this request
        // can be answered from data cached under the old language.
        checkLanguage();
        requestProcessor.requireValidTime(request);

        final ImageBundle cache = memoryCache.get(request);
        if (isCacheValid(request, cache)) {
            // Even on a hit, the cached bundle is frozen and passed to
            // RequestManager.loadFromCache on the UI thread.
            scheduleUpdate(request, cache);
            if (callback != null) {
                // The caller receives a copy rather than the bundle held in memoryCache.
                callback.onSuccess(copyResult(cache));
            }
            return null;

        } else {
            final DashboardTask task = createTask(request, newLoader);
            task.start(new LoadCallback(request, callback));
            return task;
        }
    }

    private boolean isCacheValid(HostRequest request, ImageBundle cache) {
        return cache.matchesDescriptor(request, 0);
    }

    private DashboardTask createTask(HostRequest request, ResourceLoader newLoader) {
        final ImageBundle cache = memoryCache.get(request);
        // Derives the request actually sent to the loader from the original request and the
        // current cached bundle. That same bundle becomes the task's cache, which the task fills
        // in place on success.
        final HostRequest actualRequest = request.withUpdate(cache, 0);
        return new DashboardTask(cache, actualRequest, newLoader, context, mainHandler, defaultFavicon, defaultFaviconColor);
    }

    private synchronized void notifyLoaded(Callback2<BitmapResolver> callback, HostRequest request, ImageBundle response) {
        // Runs only on the main thread: first the caller's callback, then the RequestManager pass,
        // then the config update.
        MainThread.assertMainThread();
        if (callback != null) {
            callback.onSuccess(copyResult(response));
        }
        scheduleUpdate(request, response);
        notifyIconChanges(request, response);
    }

    private synchronized BitmapResolver copyResult(ImageBundle response) {
        final ImageBundle copy = new ImageBundle();
        // A fresh ImageBundle filled through putAll, so the resolver does not hold the bundle
        // owned by the memory cache or the task.
        copy.putAll(response);
        return new BitmapResolver(copy, defaultFavicon, defaultFaviconColor);
    }

    private void scheduleUpdate(final HostRequest request, final ImageBundle bundle) {
        if (bundle != null) {
            // Frozen on the calling thread before the bundle is queued to the UI thread for
            // RequestManager.
            bundle.freeze();
        }
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestProcessor.loadFromCache(request, bundle);
            }
        });
    }

    /**
     * Passes the resource urls of urls whose slot 3 is not set to the config.
     */
    private void notifyIconChanges(HostRequest request, ImageBundle bundle) {
        if (config == null) {
            return;
        }
        if (!request.hasFields()) {
            return;
        }

        for (final UnifiedUrl url : request.urls()) {
            final boolean hasUrlBasic = request.hasUrlBasic();
            // hasUrlBasic does not depend on the url, so when it is false every url is skipped.
            // Otherwise a url adds its resource urls only when the bundle is null or has no match
            // for slot 3 with value 1.
            final boolean isSupported = bundle != null && bundle.matchesSlot(url, 3, 1);
            if (!hasUrlBasic || isSupported) {
                continue;
            }
            for (UnifiedUrlRef ref : request.resourcesFor(url)) {
                config.addName(ref.getUrl());
            }
        }
    }

    private synchronized void onLoaded(HostRequest request, ImageBundle response) {
        MainThread.assertMainThread();

        // Memory first, then the icon store; resultCache is notified only after both are queued.
        persistFavicons(response, request);
        persistIcons(response, request);
        resultCache.notifyChanges(response, request);
    }

    private synchronized void onUpdated(HostRequest request, ImageBundle response) {
        MainThread.assertMainThread();

        persistFavicons(response, request);
        persistIcons(response, request);
    }

    /**
     * Puts the url and host payloads of the response into the memory cache.
     */
    private void persistFavicons(ImageBundle response, HostRequest request) {
        synchronized (this) {
            for (UnifiedUrl url : request.urls()) {
                // Payloads built with argument 0 go to memory, while queueIcons builds them with 1
                // for the store; a null payload leaves that url out.
                final ResponseBundle.UrlPayload payload = ResponseBundle.UrlPayload.fromCache(response, url, 0);
                if (payload != null) {
                    memoryCache.put(payload);
                }
            }
            for (UnifiedHost host : request.hosts()) {
                final ResponseBundle.HostPayload payload = ResponseBundle.HostPayload.fromCache(response, host, 0);
                if (payload != null) {
                    memoryCache.put(payload);
                }
            }
        }
    }

    /**
     * Stores icon data for hosts and urls into the persistent icon cache.
     */
    private synchronized void persistIcons(ImageBundle response, HostRequest request) {
        queueIcons(iconCache, response, request);
    }

    private void queueIcons(CacheStore iconCache, ImageBundle response, HostRequest request) {
        final List<ResponseBundle.HostPayload> hostData = new ArrayList<>();
        final List<ResponseBundle.UrlPayload> urlData = new ArrayList<>();
        for (UnifiedHost host : request.hosts()) {
            final int faviconStatus = request.hostFieldOf(host);
            // Only hosts and urls whose request field is something other than 1 are queued for the
            // store; entries with field 1 are skipped.
            if (isNotSuccess(faviconStatus)) {
                final ResponseBundle.HostPayload payload = ResponseBundle.HostPayload.fromCache(response, host, 1);
                if (payload != null) {
                    hostData.add(payload);
                }
            }
        }
        for (UnifiedUrl url : request.urls()) {
            final int mainIconStatus = request.urlFieldOf(url);
            if (isNotSuccess(mainIconStatus)) {
                final ResponseBundle.UrlPayload payload = ResponseBundle.UrlPayload.fromCache(response, url, 1);
                if (payload != null) {
                    urlData.add(payload);
                }
            }
        }
        // Skips the store call when no host or url qualified.
        if (hostData.isEmpty() && urlData.isEmpty()) {
            return;
        }

        final ResponseBundle responseBundle = new ResponseBundle(hostData, urlData);
        // Storing runs on the shared executor, and the outcome is discarded.
        iconCache.storeAsync(responseBundle, new Callback2.Empty());
    }

    /** Perform localization changed checks. */
    private void checkLanguage() {
        final String prevLanguage = DashboardPrefs.getPrevLanguage(context);
        // On the first run, the current language is recorded without clearing anything.
        if (prevLanguage == null) {
            DashboardPrefs.setPrevLanguage(context, DashboardUtils.getServiceLang(context));

        } else if (!DashboardUtils.getServiceLang(context).equals(prevLanguage)) {
            // Language changed: remember the new one and clear cached data.
            DashboardPrefs.setPrevLanguage(context, DashboardUtils.getServiceLang(context));
            // When reached from load, this thread already holds the monitor that clear needs; Java
            // monitors are reentrant, so the call does not block.
            clear();
        }
    }

    static Bitmap loadDefaultFavicon(Context context) {
        final Drawable drawable = context.getResources().getDrawable(AppResources.Drawables.default_favicon);
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Both intrinsic sizes must be positive, because Bitmap.createBitmap rejects zero or
        // negative dimensions, and a drawable with no intrinsic size reports -1.
        Logger.check((width > 0) && (height > 0));

        drawable.setBounds(0, 0, width, height);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private synchronized void registerIconListener(Callback2<VoidResult> refreshCallback) {
        // Starts an asynchronous trim of the icon store; the callback reschedules RefreshTask
        // whether the trim succeeds or fails.
        iconCache.trimAsync(refreshCallback);
    }

    private void applyConfig() {
        final StringRegistry config = this.config;
        if (config == null) {
            return;
        }
        config.addListener(new StringRegistry.Listener() {
        });
    }

    private boolean isNotSuccess(int faviconStatus) {
        // Only 1 counts as success; for example, 0 and 2 both count as not success.
        return faviconStatus != 1;
    }

    final class RefreshTask extends ScheduledTask {
        private final Scheduler scheduler;
        private final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Each next run is scheduled one hour after the previous trim finishes, not at a
                // fixed rate.
                scheduleDelayed(ONE_HOUR_MILLIS);
            }
        };
        private final Callback2<VoidResult> refreshCallback = new Callback2<VoidResult>() {
            @Override
            public void onSuccess(VoidResult result) {
                MainThread.runOnUiThread(refreshRunnable);
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure reschedules exactly as success does, so a failed trim does not stop the
                // cycle.
                MainThread.runOnUiThread(refreshRunnable);
            }
        };

        private RefreshTask(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        public void schedule() {
            scheduleDelayed(ONE_MINUTE_MILLIS);
        }

        private void scheduleDelayed(long timeMillis) {
            scheduler.schedule(this, timeMillis);
        }

        @Override
        protected void execute() {
            registerIconListener(refreshCallback);
        }
    }

    class LoadCallback implements Callback2<ImageBundle> {
        private final Callback2<BitmapResolver> userCallback;
        private final HostRequest request;

        LoadCallback(HostRequest request, Callback2<BitmapResolver> userCallback) {
            this.userCallback = userCallback;
            this.request = request;
        }

        @Override
        public final void onSuccess(final ImageBundle response) {
            synchronized (DashboardManager.this) {
                // The request is recorded on the response, and payloads are copied into memory,
                // while holding the manager's monitor, before any delivery is queued.
                response.putDescriptor(request);
                persistFavicons(response, request);

                // Delivery is posted to the UI thread because notifyLoaded asserts the main
                // thread, and the task may report from another thread.
                MainThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoaded(userCallback, request, response);
                    }
                });
            }
        }

        @Override
        public final void onFailure(final Throwable error) {
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a caller callback, the error is only logged.
                    if (userCallback == null) {
                        Logger.logError(error);
                    } else {
                        userCallback.onFailure(error);
                    }
                }
            });
        }
    }
}
