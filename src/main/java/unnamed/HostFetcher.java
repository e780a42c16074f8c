/*
 * Answers a HostRequest from the local SQLite tables. The request's host and url flags pick the
 * columns, buildQueries turns them into at most one host query and one url query, and a callable
 * runs both in one transaction. That callable copies each matching row into an ImageBundle and
 * stamps last-access times on the hosts and urls it found. load either submits the callable to the
 * executor or, with no executor, runs it on the calling thread; either way the callback is told
 * the outcome and a Future is returned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class HostFetcher implements ResourceLoader {

  // Host field flags, in the order their columns are selected.
  private static final int[] HOST_FIELDS = new int[] {8, 64, 16, 32, 4, 1, 2};

  // Url field flags, in the order their columns are selected.
  private static final int[] URL_FIELDS = new int[] {1, 2};

  private DashboardDbHelper dbHelper;

  private final ExecutorService executor;

  public HostFetcher(DashboardDbHelper dbHelper, ExecutorService executor) {
    this.dbHelper = dbHelper;
    this.executor = executor;
  }

  /**
   * Maps one host flag to its column name. Each case must agree with the flag read in
   * applyHostFields, because the cursor only holds the columns selected here.
   */
  private void addHostField(int pos, List<String> fields) {
    switch (pos) {
      case 64:
        fields.add("host_data_valid_time");
        break;
      case 16:
        fields.add("icon_data");
        break;
      case 32:
        fields.add("icon_color");
        break;
      case 4:
        fields.add("node_bg_color");
        break;
      case 1:
        fields.add("node_main_logo");
        break;
      case 2:
        fields.add("node_sub_logo");
        break;
      case 8:
        fields.add("host_node_id");
        break;
      default:
        Logger.log("Attempt to add unknown host field.");
    }
  }

  /**
   * Same as addHostField, for the two url flags read back in applyUrlFields.
   */
  private void addUrlField(int pos, List<String> fields) {
    switch (pos) {
      case 1:
        fields.add("icon_data");
        break;
      case 2:
        fields.add("icon_color");
        break;
      default:
        Logger.log("Attempt to add unknown url field.");
    }
  }

  /**
   * Builds the column lists, in array order, for the flags set on the request. A non-empty list
   * also gets its key column (host_host or url_url) last, so readCursors can match rows back to
   * request entries. Example: host flags 1|8 give host_node_id, node_main_logo, host_host. The
   * pair holds hosts first, then urls.
   */
  private Pair<List<String>, List<String>> fieldNames(HostRequest request) {
    List<String> urlFields = new LinkedList<>();
    for (int offset : URL_FIELDS) {
      if (request.hasUrlField(offset)) {
        addUrlField(offset, urlFields);
      }
    }
    if (!urlFields.isEmpty()) {
      urlFields.add("url_url");
    }

    List<String> hostFields = new LinkedList<>();
    for (int offset : HOST_FIELDS) {
      if (request.hasHostField(offset)) {
        addHostField(offset, hostFields);
      }
    }
    if (!hostFields.isEmpty()) {
      hostFields.add("host_host");
    }
    return new Pair<>(hostFields, urlFields);
  }

  /**
   * A side whose column list is empty gets a null query, and executeIn then skips it.
   */
  private Pair<String, String> buildQueries(
      Set<UnifiedHost> unifiedHosts,
      Set<UnifiedUrl> unifiedUrls,
      List<String> hostFields,
      List<String> urlFields) {
    String hostQuery = null;
    if (hostFields.size() > 0) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT ");
      builder.append(TextUtils.join(",", hostFields));
      builder.append(" FROM hosts_data");
      // Joins are added only when DashboardDbHelper.hasRelevantColumn reports a selected column
      // for that table. They are outer joins, so a host with no node or icon row still comes back,
      // with nulls in those columns.
      if (DashboardDbHelper.hasRelevantColumn(hostFields, "nodes_data")) {
        builder.append(" LEFT OUTER JOIN nodes_data ON hosts_data.host_node_id = nodes_data.node_id");
      }
      if (DashboardDbHelper.hasRelevantColumn(hostFields, "icons_data")) {
        builder.append(" LEFT OUTER JOIN icons_data ON hosts_data.host_icon_crc = icons_data.icon_crc");
      }
      builder.append(" WHERE ");
      builder.append("host_host IN (");
      CursorUtils.appendEscaped(builder, hostStrings(unifiedHosts)).append(")");
      hostQuery = builder.toString();
    }

    Collection<String> strUrls = urlStrings(unifiedUrls);
    String urlQuery = null;
    if (urlFields.size() > 0) {
      // The inner join drops any url whose icon crc has no icons_data row, so such urls are never
      // counted as found.
      urlQuery = "SELECT " + TextUtils.join(",", urlFields) + " FROM urls_data" +
          " INNER JOIN icons_data ON urls_data.url_icon_crc = icons_data.icon_crc" +
          " WHERE url_url IN (" + CursorUtils.joinEscaped(strUrls) + ")";
    }
    return new Pair<>(hostQuery, urlQuery);
  }

  /**
   * Walks both cursors and fills bundle, skipping rows whose key column names no host or url in
   * the request. It returns the requested hosts and urls that had a row, which executeIn then
   * marks as accessed. A null cursor means that query was not run, and it contributes nothing.
   */
  private Pair<Set<UnifiedHost>, Set<UnifiedUrl>> readCursors(HostRequest request, ImageBundle bundle, DashboardCursor hostCursor, DashboardCursor urlCursor) throws Exception {
    Map<String, UnifiedHost> hostsToIds = new HashMap<>();
    for (UnifiedHost host : request.hosts()) {
      // Keyed by host string; if two request hosts share a string, the one put last wins.
      hostsToIds.put(host.getHost(), host);
    }
    Set<UnifiedHost> foundHosts = new HashSet<>();
    if (hostCursor != null && hostCursor.moveToFirst()) {
      while (!hostCursor.isAfterLast()) {
        UnifiedHost host = hostsToIds.get(hostCursor.getStringColumn("host_host"));
        if (host != null) {
          applyHostFields(request, hostCursor, bundle, host);
          foundHosts.add(host);
        }
        hostCursor.moveToNext();
      }
    }

    Map<String, UnifiedUrl> urlMap = new HashMap<>();
    for (UnifiedUrl form : request.urls()) {
      urlMap.put(form.getUrl(), form);
    }
    Set<UnifiedUrl> foundUrls = new HashSet<>();
    if (urlCursor != null && urlCursor.moveToFirst()) {
      while (!urlCursor.isAfterLast()) {
        UnifiedUrl url = urlMap.get(urlCursor.getStringColumn("url_url"));
        if (request.urls().contains(url)) {
          applyUrlFields(request, urlCursor, bundle, url);
          foundUrls.add(url);
        }
        urlCursor.moveToNext();
      }
    }
    return new Pair<>(foundHosts, foundUrls);
  }


  /**
   * Copies url columns into the slot side of the bundle, reading only the columns that fieldNames
   * selected for the same flags.
   */
  private void applyUrlFields(HostRequest request, DashboardCursor src, ImageBundle out, UnifiedUrl url) {
    if (request.hasUrlField(1)) {
      out.putSlotBitmap(url, src.getBitmapColumn("icon_data"));
    }
    if (request.hasUrlField(2)) {
      out.putSlotInt(url, src.getIntColumn("icon_color"));
    }
  }

  /**
   * Each host flag has its own bundle slot (8 string, 4 int, 1 bitmap, 2 secondary bitmap, 32
   * secondary int, 16 tertiary bitmap, 64 long). ResponseBundle.HostPayload.fromCache reads them
   * back from the same slots, so the two mappings must change together.
   */
  private void applyHostFields(HostRequest request, DashboardCursor src, ImageBundle out, UnifiedHost host) {
    if (request.hasHostField(8)) {
      out.putString(host, src.getStringColumn("host_node_id"));
    }
    if (request.hasHostField(4)) {
      out.putInt(host, src.getIntColumn("node_bg_color"));
    }
    if (request.hasHostField(1)) {
      out.putBitmap(host, src.getBitmapColumn("node_main_logo"));
    }
    if (request.hasHostField(2)) {
      out.putSecondaryBitmap(host, src.getBitmapColumn("node_sub_logo"));
    }
    if (request.hasHostField(32)) {
      out.putSecondaryInt(host, src.getIntColumn("icon_color"));
    }
    if (request.hasHostField(16)) {
      out.putTertiaryBitmap(host, src.getBitmapColumn("icon_data"));
    }
    if (request.hasHostField(64)) {
      out.putLong(host, src.getLongColumn("host_data_valid_time"));
    }
  }

  /**
   * Sets host_last_access on the found hosts, inside the caller's transaction, to the time taken
   * before the queries ran.
   */
  private void updateHostAccess(SQLiteDatabase db, Set<UnifiedHost> unifiedHosts, long now) {
    Collection<String> hosts = hostStrings(unifiedHosts);
    DashboardDbHelper.execAndClose(db, "UPDATE hosts_data SET host_last_access = " + Long.toString(now) +
        " WHERE host_host IN (" + CursorUtils.joinEscaped(hosts) + ")");
  }

  /**
   * Url counterpart of updateHostAccess.
   */
  private void updateUrlAccess(SQLiteDatabase db, Set<UnifiedUrl> unifiedUrls, long now) {
    Collection<String> urls = urlStrings(unifiedUrls);
    DashboardDbHelper.execAndClose(db, "UPDATE urls_data SET url_last_access = " + Long.toString(now) +
        " WHERE url_url IN (" + CursorUtils.joinEscaped(urls) + ")");
  }

  private Callable<ImageBundle> createCallable(final Pair<String, String> queries, final HostRequest request, final Callback2<ImageBundle> callback) {
    return new Callable<ImageBundle>() {
      @Override
      public ImageBundle call() throws Exception {
        return execute();
      }

      // Reports the outcome to the callback itself, then rethrows any failure wrapped in a
      // RuntimeException so the Future fails as well.
      public ImageBundle execute() {
        try {
          SQLiteDatabase db = dbHelper.getWritableDatabase();
          ImageBundle result = executeIn(db);
          DashboardUtils.notifyResult(callback, result);
          return result;
        } catch (Throwable e) {
          DashboardUtils.notifyError(callback, e);
          throw new RuntimeException(e);
        }
      }

      // Reads and access updates share one transaction, which is marked successful only after both
      // updates. If any step throws, endTransaction in the finally block rolls everything back and
      // the exception reaches execute. Cursors are closed whether or not the work succeeded.
      private ImageBundle executeIn(SQLiteDatabase db) throws Exception {
        db.beginTransaction();
        DashboardCursor hosts = null;
        DashboardCursor urls = null;
        ImageBundle found;
        try {
          // Taken once, so every updated row gets the same access time.
          long now = System.currentTimeMillis();
          if (queries.first != null) {
            hosts = DashboardDbHelper.rawQuery(db, queries.first);
          }
          if (queries.second != null) {
            urls = DashboardDbHelper.rawQuery(db, queries.second);
          }
          found = new ImageBundle();
          Pair<Set<UnifiedHost>, Set<UnifiedUrl>> known = readCursors(request, found, hosts, urls);
          updateHostAccess(db, known.first, now);
          updateUrlAccess(db, known.second, now);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
          CursorUtils.closeQuietly(hosts);
          CursorUtils.closeQuietly(urls);
        }
        return found;
      }
    };
  }

  /**
   * Column lists and SQL are built here, on the calling thread, before any executor is involved;
   * only the database work runs inside the callable.
   */
  private Callable<ImageBundle> createTask(final HostRequest request, final Callback2<ImageBundle> callback) {
    Pair<List<String>, List<String>> fields = fieldNames(request);
    return createCallable(buildQueries(
        request.hosts(), request.urls(),
        fields.first, fields.second),
        request,
        callback);
  }

  @Override
  public Future<ImageBundle> load(final HostRequest request, final Callback2<ImageBundle> callback) {
    // With no executor, the work runs on the caller's thread and the returned Future has already
    // finished.
    if (executor == null) {
      return runSynchronously(request, callback);
    }
    return submitTask(executor, request, callback);
  }

  /**
   * If building or submitting the task throws, for example when the executor rejects it, the
   * callback is told directly and a failed Future is returned, because the callable will never
   * run.
   */
  private Future<ImageBundle> submitTask(ExecutorService executor, final HostRequest request, final Callback2<ImageBundle> callback) {
    try {
      return executor.submit(createTask(request, callback));
    } catch (Throwable t) {
      if (callback != null) {
        callback.onFailure(t);
      }
      return DashboardUtils.failedFuture(t);
    }
  }

  private Future<ImageBundle> runSynchronously(final HostRequest request, final Callback2<ImageBundle> callback) {
    Callable<ImageBundle> task;
    try {
      // A failure here is reported to the callback in the catch below, because no callable exists
      // yet to report it.
      task = createTask(request, callback);
    } catch (Throwable t) {
      if (callback != null) {
        callback.onFailure(t);
      }
      return DashboardUtils.failedFuture(t);
    }
    try {
      // The callable has already reported any failure to the callback.
      ImageBundle result = task.call();
      return DashboardUtils.completedFuture(result);
    } catch (Throwable t) {
      return DashboardUtils.failedFuture(t);
    }
  }


  /**
   * Keeps input order and duplicates; the result feeds IN lists.
   */
  private Collection<String> urlStrings(Collection<UnifiedUrl> unifiedUrls) {
    Collection<String> urls = new ArrayList<>();
    for (UnifiedUrl unifiedUrl : unifiedUrls) {
      urls.add(unifiedUrl.getUrl());
    }
    return urls;
  }

  private Collection<String> hostStrings(Collection<UnifiedHost> unifiedHosts) {
    Collection<String> hosts = new ArrayList<>();
    for (UnifiedHost unifiedHost : unifiedHosts) {
      hosts.add(unifiedHost.getHost());
    }
    return hosts;
  }
}
