/*
 * Bookmark actions for code outside the cache: adds, removals and lookups pass through to
 * BookmarkCache, and after each add DashboardManager is asked to load host data for the URL.
 * Status and list requests come back wrapped in subscription objects, and only a status
 * subscription can be cancelled.
 */
package unnamed;

import javax.inject.Inject;

public class BookmarkManager {
        private final BookmarkCache cache;
        private final DashboardManager requestSender;

        @Inject
        public BookmarkManager(final BookmarkCache cache, final DashboardManager requestSender) {
                this.cache = cache;
                this.requestSender = requestSender;
        }

        public void add(final String url, int whiteList, final String title) {
                // 3 is the value BookmarkCache reports for an unknown white-list type; it is
                // logged and stored as 0 instead.
                if (whiteList == 3) {
                        Logger.log("Unknown type for url " + url);
                        whiteList = 0;
                }
                cache.addBookmark(url, whiteList, title);
                // Sent after the cache update; its result is discarded through an empty callback.
                sendRequest(url);
        }

        private void sendRequest(final String url) {
                final UnifiedUrlRef ref = UnifiedUrlRef.forUrlOrNull(url);
                // URLs for which UnifiedUrlRef gives no reference are bookmarked without a
                // request.
                if (ref != null) {
                        requestSender.load(HostRequest.of(ref, 0), new Callback2.Empty<>());
                }
        }

        public void remove(final String url) {
                cache.removeBookmark(url);
        }

        public int getStatus(final String url) {
                return cache.getStatus(url);
        }

        public int getWhiteList(final String url) {
                return cache.getWhiteList(url);
        }

        /**
         * Returns null when no job was started, which happens when the cache already knew the
         * status; the listener is still called with that cached result on the main thread. The job
         * keeps listeners in a HashSet, so the repeated adds here and in JobSubscriptionImpl hold
         * the listener only once.
         */
        public JobSubscription startJob(final String url, final JobListener listener) {
                final BookmarkCache.StatusJob job = cache.startStatusJob(url, listener);
                if (job != null) {
                        job.addListener(listener);
                        return new JobSubscriptionImpl(job, listener);
                }
                return null;
        }

        public ListSubscription startListFetch(final ListListener listener) {
                // Joins or starts the shared list fetch; the listener receives the list on the
                // main thread.
                final BookmarkCache.ListJob job = cache.startListJob(listener);
                if (job != null) {
                        job.addListener(listener);
                        return new ListSubscriptionImpl(job, listener);
                }
                return null;
        }

        public interface JobListener extends BookmarkCache.StatusListener {
        }

        public interface ListListener extends BookmarkCache.ListListener {
        }

        public interface JobSubscription {
                void unsubscribe();
        }

        public interface ListSubscription {
        }

        class JobSubscriptionImpl implements JobSubscription {
                private final BookmarkCache.StatusJob job;
                private final JobListener listener;

                public JobSubscriptionImpl(final BookmarkCache.StatusJob job, final JobListener listener) {
                        this.job = job;
                        this.listener = listener;
                        if (listener != null) {
                                job.addListener(listener);
                        }
                }

                /**
                 * Removing the listener before the result arrives means finishStatusJob no longer
                 * calls it; after completion this has no effect.
                 */
                @Override
                public void unsubscribe() {
                        if (listener != null) {
                                job.removeListener(listener);
                        }
                }
        }

        /**
         * Holds the job and listener but exposes no methods, so a list listener cannot be detached
         * once added.
         */
        class ListSubscriptionImpl implements ListSubscription {
                private final BookmarkCache.ListJob job;
                private final ListListener listener;

                public ListSubscriptionImpl(final BookmarkCache.ListJob job, final ListListener listener) {
                        this.job = job;
                        this.listener = listener;
                        if (listener != null) {
                                job.addListener(listener);
                        }
                }
        }
}
