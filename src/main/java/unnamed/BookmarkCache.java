/*
 * Keeps in-memory bookmark state per URL in front of BookmarkDatabase, and every database call it
 * makes runs as a task on its executor. Writes such as addBookmark and removeBookmark update the
 * LRU status cache at once, queue the database change, then queue a full reload whose cursor is
 * posted to the main thread and handed to BookmarkListeners. Status and list requests are shared
 * through StatusJob and ListJob: a request made while one is pending joins its listener set. The
 * finishing step runs on the main thread, fills the cache, drops the job and calls each listener.
 */
package unnamed;

import android.database.Cursor;
import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkCache {

        /**
         * At most one pending status lookup per URL; an entry is added by startStatusJob and
         * removed only in finishStatusJob.
         */
        private final Map<String, StatusJob> pendingJobs = new HashMap<>();
        /**
         * Bounded to 1000 URLs; an evicted URL reads as status 2 and white-list value 3 until it
         * is cached again.
         */
        private final LruCache<String, BookmarkCacheEntry> statusCache = new LruCache<>(1000);
        private final ThreadPoolExecutor executor;
        private final BookmarkDatabase database;
        private final BookmarkListeners observers;
        /**
         * The list fetch now pending, or null; set by startListJob and cleared in finishListJob so
         * the next request queries again.
         */
        private ListJob listJob;

        @Inject
        public BookmarkCache(final BookmarkDatabase database, final BookmarkListeners observers) {
                this.executor = new ExceptionReportingExecutor();
                this.database = database;
                this.observers = observers;
        }

        public void addBookmark(final String url, final int whiteList, final String title) {
                // An existing entry is updated in place rather than replaced, with all four fields
                // reset.
                BookmarkCacheEntry entry = statusCache.get(url);
                if (entry == null) {
                        // Status 0 marks the URL bookmarked at once, so getStatus reflects the add
                        // before the queued insert has run.
                        entry = new BookmarkCacheEntry(url, 0, Clock.now(), whiteList);
                        cacheStatus(url, entry);
                } else {
                        entry.url = url;
                        entry.status = 0;
                        entry.timestamp = Clock.now();
                        entry.whiteList = whiteList;
                }
                // Copied into a final local so the background insert stores the same timestamp the
                // cache holds.
                final long timestamp = entry.timestamp;
                // The title is not cached; it only reaches the database row.
                executor.submit(() -> storeInDatabase(url, timestamp, whiteList, title));
                // A full list reload is queued after the insert task; listeners get its cursor
                // through dispatchCursor.
                reloadList();
        }

        private void storeInDatabase(final String url, final long timestamp, final int whiteList, final String title) {
                // The clid name is passed as null and the UI type as 0, so rows added here are
                // never selected by rewriteUrls, which matches on clid_name.
                database.add(url, null, timestamp, whiteList, 0, title);
        }

        public void removeBookmark(final String url) {
                BookmarkCacheEntry entry = statusCache.get(url);
                if (entry == null) {
                        // An unseen URL is cached as not bookmarked (1) with white-list value 3,
                        // so later getStatus calls answer 1 without a database lookup.
                        cacheStatus(url, new BookmarkCacheEntry(url, 1, Clock.now(), 3));
                } else {
                        // Only the status flips; the cached white-list value is left as it was.
                        entry.status = 1;
                }
                executor.submit(new Runnable() {
                        @Override
                        public void run() {
                                database.remove(url);
                        }
                });
                reloadList();
        }

        private void rewriteUrls(final String clidName, final Transformer<String, String> transformer) {
                database.rewriteUrls(clidName, transformer);
        }

        public void applyClidRewrite(final String clidName, final Transformer<String, String> transformer) {
                executor.submit(() -> rewriteUrls(clidName, transformer));
                // Cleared because entries are keyed by URL strings that the rewrite changes; later
                // lookups refill the cache from the database.
                statusCache.evictAll();
                reloadList();
        }

        /**
         * Every insertion into the status cache goes through here so the status check runs first.
         */
        private void cacheStatus(final String url, final BookmarkCacheEntry entry) {
                checkStatus(entry);
                statusCache.put(url, entry);
        }

        private void checkStatus(final BookmarkCacheEntry entry) {
                // Passes the condition that the status is not 2 to Logger.check; a URL of unknown
                // status is represented by having no cache entry.
                Logger.check("Bookmark status from cache not might be unknown", entry.status != 2);
        }

        public void clearBookmarks() {
                executor.submit((Runnable) database::deleteDatabase);
                // Cleared together with the database so no URL keeps a status from the deleted
                // rows.
                statusCache.evictAll();
                reloadList();
        }

        private void reloadList() {
                executor.submit(new Runnable() {
                        @Override
                        public void run() {
                                final Cursor cursor = database.queryAll();
                                // An empty result is passed on as null; BookmarkCursor.wrap then
                                // substitutes an EmptyCursor, so observers always receive a
                                // non-null cursor.
                                final Cursor result = cursor.getCount() == 0 ? null : cursor;
                                dispatchCursor(result);
                        }
                });
        }

        private void dispatchCursor(final Cursor cursor) {
                // Posted so that observers are called on the main thread, not on the executor
                // thread.
                MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                                observers.notifyChanged(BookmarkCursor.wrap(cursor));
                        }
                });
        }

        public int getStatus(final String url) {
                final BookmarkCacheEntry entry = statusCache.get(url);
                // A URL that was never cached or has been evicted reports 2 (unknown).
                return entry != null ? entry.status : 2;
        }

        public int getWhiteList(final String url) {
                final BookmarkCacheEntry data = statusCache.get(url);
                // 3 is the same value BookmarkManager.add treats as an unknown type.
                return data != null ? data.whiteList : 3;
        }

        /**
         * Returns the running job for this URL if one exists, after joining the listener to it. A
         * new job may instead answer from the cache: start then posts the cached result and
         * returns false, and this method returns null, yet the listener is still called once
         * finishStatusJob runs.
         */
        public StatusJob startStatusJob(final String url, final BookmarkCache.StatusListener listener) {
                StatusJob job = pendingJobs.get(url);
                if (job != null) {
                        job.addListener(listener);
                        return job;
                }
                job = new StatusJob(url, listener);
                // Registered before start so that a result posted on the cache path still finds
                // this job and removes it.
                pendingJobs.put(url, job);
                if (job.start()) {
                        return job;
                } else {
                        // At this point the job is expected to still be pending, since its removal
                        // is posted to the main thread rather than done inline.
                        Logger.check("Not started job hangs", pendingJobs.containsKey(url));
                        return null;
                }
        }

        public ListJob startListJob(final ListListener listener) {
                // Joins the pending list fetch instead of querying again.
                if (listJob != null) {
                        listJob.addListener(listener);
                        return listJob;
                }
                listJob = new ListJob(listener);
                if (listJob.start()) {
                        return listJob;
                } else {
                        Logger.logWith("Not started job hangs", listJob);
                        return null;
                }
        }

        /**
         * Runs on the main thread via StatusJob.notifyResult. It creates a cache entry when none
         * exists; otherwise only the status is overwritten, keeping the cached white-list value,
         * while listeners receive the white-list value passed in.
         */
        private void finishStatusJob(final String url, final Set<BookmarkCache.StatusListener> listeners, final int status, final int whiteList) {
                BookmarkCacheEntry entry = statusCache.get(url);
                if (entry == null) {
                        entry = new BookmarkCacheEntry(url, status, Clock.now(), whiteList);
                        cacheStatus(url, entry);
                }
                entry.status = status;
                checkStatus(entry);
                // Dropped before listeners run, so a listener that asks about the same URL starts
                // a new job instead of joining this finished one.
                pendingJobs.remove(url);
                for (final BookmarkCache.StatusListener listener : listeners) {
                        listener.onStatusResult(status, whiteList);
                }
        }

        /**
         * Fills the cache from the fetched rows, clears listJob so later requests query again,
         * then hands the same cursor object to every listener.
         */
        private void finishListJob(final Set<ListListener> listeners, final BookmarkCursor cursor) {
                updateCache(cursor);
                listJob = null;
                for (ListListener listener : listeners) {
                        listener.onListFetched(cursor);
                }
        }

        /**
         * Adds entries only for URLs not already cached, marking them bookmarked (0) with the
         * row's timestamp and white-list value; existing entries, including ones a recent add or
         * remove just changed, are left alone. At most 500 rows are read, so with 700 rows the
         * last 200 stay uncached. Returns at once for an empty cursor.
         */
        private void updateCache(BookmarkCursor cursor) {
                if (!cursor.moveToFirst()) {
                        return;
                }
                int count = 0;
                do {
                        final String url = cursor.getUrl();
                        final long timestamp = cursor.getTimestamp();
                        final int whiteList = cursor.getWhiteList();
                        final BookmarkCacheEntry entry = statusCache.get(url);
                        if (entry == null) {
                                cacheStatus(url, new BookmarkCacheEntry(url, 0, timestamp, whiteList));
                        }
                        count++;
                } while (cursor.moveToNext() && count < 500);
        }

        public interface StatusListener {
                void onStatusResult(int status, int whiteList);
        }

        /**
         * One background white-list lookup for a URL, shared by every listener that asks while it
         * runs.
         */
        class StatusJob {

                /**
                 * A HashSet, so adding the same listener again has no effect.
                 */
                private final Set<StatusListener> listeners = new HashSet<>();
                private final String url;
                /**
                 * Future of the background task; a rethrown failure is held here.
                 */
                private Future<Integer> result;

                public StatusJob(final String url, final StatusListener listener) {
                        this.url = url;
                        addListener(listener);
                }

                public void addListener(final StatusListener listener) {
                        if (listener != null) {
                                listeners.add(listener);
                        }
                }

                public void removeListener(final StatusListener listener) {
                        if (listener != null) {
                                listeners.remove(listener);
                        }
                }

                /**
                 * When the cache already knows the status (0 or 1), returns false without touching
                 * the executor and posts the cached result instead; otherwise queues the lookup
                 * and returns true.
                 */
                public boolean start() {
                        final BookmarkCacheEntry entry = statusCache.get(url);
                        if (entry != null && entry.status != 2) {
                                notifyResult(entry.status, entry.whiteList);
                                return false;
                        }
                        result = executor.submit(new Callable() {
                                @Override
                                public Object call() throws Exception {
                                        return loadStatus();
                                }

                                // A stored row means bookmarked (0), with its white-list value
                                // mapped through WhiteListMapper; no row means not bookmarked (1)
                                // with white-list value 3.
                                public Integer loadStatus() throws Exception {
                                        // Stays 2 if the database call throws; it becomes 0 only
                                        // once a row has been found, so a failure in the mapping
                                        // step reports 0.
                                        int errorStatus = 2;
                                        int whiteList = 3;
                                        int status;
                                        try {
                                                final Integer stored = database.getWhiteList(url);
                                                if (stored == null) {
                                                        status = 1;
                                                } else {
                                                        errorStatus = 0;
                                                        whiteList = WhiteListMapper.fromDatabase(stored);
                                                        status = 0;
                                                }
                                        } catch (Throwable e) {
                                                // Listeners are notified even on failure so the
                                                // pending job is still removed; the exception is
                                                // then rethrown into the Future.
                                                notifyResult(errorStatus, 3);
                                                throw e;
                                        }
                                        notifyResult(status, whiteList);
                                        return status;
                                }
                        });
                        return true;
                }

                /**
                 * Posts rather than calls, so finishStatusJob and the listeners run on the main
                 * thread, on the cache-hit path as well.
                 */
                public void notifyResult(final int status, final int whiteList) {
                        MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                        finishStatusJob(url, listeners, status, whiteList);
                                }
                        });
                }
        }

        /**
         * Queries the whole bookmark list once on the executor for every listener that joins while
         * it runs.
         */
        class ListJob {
                private final Set<ListListener> listeners = new HashSet<>();
                private Future<Cursor> result;

                public ListJob(final ListListener listener) {
                        addListener(listener);
                }

                public void addListener(final ListListener listener) {
                        if (listener != null) {
                                listeners.add(listener);
                        }
                }

                public boolean start() {
                        result = executor.submit(new Callable() {
                                @Override
                                public Object call() throws Exception {
                                        return loadCursor();
                                }

                                public Cursor loadCursor() throws Exception {
                                        // Starts null so that, if queryAll throws, the finally
                                        // block reports a null cursor and listeners receive an
                                        // empty list.
                                        Cursor cursor = null;
                                        try {
                                                final Cursor all = database.queryAll();
                                                cursor = all;
                                                // Zero rows are reported as null, which
                                                // BookmarkCursor.wrap turns into an EmptyCursor.
                                                if (all.getCount() == 0) {
                                                        cursor = null;
                                                }
                                                return cursor;
                                        } finally {
                                                // Runs on success and on failure, so listJob is
                                                // cleared and listeners hear back either way.
                                                notifyCursor(cursor);
                                        }
                                }
                        });
                        return true;
                }

                public void notifyCursor(final Cursor cursor) {
                        MainThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // wrap gives listeners a non-null BookmarkCursor even when
                                        // the query returned no rows.
                                        finishListJob(listeners, BookmarkCursor.wrap(cursor));
                                }
                        });
                }
        }

        public interface ListListener {
                void onListFetched(BookmarkCursor cursor);
        }
}
