/*
 * Builds one ImageBundle for a list of hosts from a dashboard lookup plus image downloads, all
 * coordinated on the main thread, and reports it once through the callback. start fetches one
 * dashboard for all hosts; handleDashboard copies per-host ids and colors and launches logo and
 * favicon downloads; favicons then pass through a ProcessTask before applyResult stores them. Each
 * outstanding request sits in tasks under its own id until its RequestCallback removes it. The
 * load completes when a callback leaves tasks empty, and any failure cancels the rest and reports
 * the error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

class FaviconLoader extends BaseLoader<ImageBundle> {

  private final Context context;
  private final float iconSize;
  private final IconProcessor processor;
  private final HostRequest request;
  private final Callback2<ImageBundle> callback;

  /**
   * Filled in place as requests return; the success callback receives it, while the failure
   * callback gets only the Throwable.
   */
  private final ImageBundle result = new ImageBundle();
  /**
   * Outstanding requests by id; if it is empty after a callback's handler has run, the load is
   * done.
   */
  private final SparseArray<Cancellable> tasks = new SparseArray<>();

  private boolean finished;
  /**
   * Ids start at 0 and grow by one per request, so each request has its own key.
   */
  private int requestCounter;

  FaviconLoader(Context context, float iconSize, IconProcessor processor, HostRequest request, Callback2<ImageBundle> callback) {
    MainThread.assertMainThread();
    Logger.checkState(request.hosts().isEmpty());
    Logger.check(request.hasFields());

    this.context = context;
    this.iconSize = iconSize;
    this.processor = processor;
    this.request = request;
    this.callback = callback;
  }

  void start() {
    MainThread.assertMainThread();
    List<String> unifiedHosts = new ArrayList<>();
    for (UnifiedHost unifiedHost : request.hosts()) {
      unifiedHosts.add(unifiedHost.getHost());
    }
    fetchDashboard(buildDashboardUrl(unifiedHosts), new Mapper<DashboardNodeList, Void>() {

      @Override
      public Void map(DashboardNodeList dashboard) throws Exception {
        handleDashboard(dashboard);
        return null;
      }
    });
  }

  /**
   * Stops every outstanding task, then returns true whatever the base cancel returns.
   */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    cancelAll();
    super.cancel(mayInterruptIfRunning);
    return true;
  }

  /**
   * The id enters tasks before execute, so RequestCallback finds it when the parsed dashboard
   * comes back.
   */
  private void fetchDashboard(String url, Mapper<DashboardNodeList, Void> resultCallback) {
    MainThread.assertMainThread();

    int requestId = nextRequestId();

    AsyncRequest<DashboardNodeList> task = new AsyncRequest<>(url, new Mapper<InputStream, DashboardNodeList>() {

      @Override
      public DashboardNodeList map(InputStream stream) throws Exception {
        MainThread.checkMainThread();
        return DashboardNodeList.parse(BitmapDecoder.readString(stream));
      }
    }, new RequestCallback<>(requestId, resultCallback));

    tasks.put(requestId, new DashboardFutureCanceller(task));

    task.execute();
  }

  /**
   * A node applies to a host when its nodes list holds the host string, so one node can serve
   * several hosts.
   */
  private void handleDashboard(final DashboardNodeList dashboard) {
    MainThread.assertMainThread();

    // A set, so a logo shared by several hosts is downloaded once; applyImage then hands that
    // bitmap to each host whose node lists the URL.
    Set<String> logoUrls = new HashSet<>();
    for (DashboardNode node: dashboard.nodes) {
      for (final UnifiedHost host : request.hosts()) {
        if (node.nodes.contains(host.getHost())) {

          // Field 8 takes the node id; field 4 takes the node's background color when it has one.
          if (request.hasHostField(8)) {
            result.putString(host, node.id);
          }

          if (request.hasHostField(4) && node.bgColor != null) {
            result.putInt(host, node.bgColor);
          }

          if (request.hasHostBasic() && node.resources != null) {
            for (Map.Entry<String, String> entry: node.resources.entrySet()) {
              String key = entry.getKey();
              if (request.matchesLogo(key)) {
                String imageUrl = entry.getValue();
                logoUrls.add(imageUrl);
              }
            }
          }
        }
      }
    }

    // These downloads start inside the dashboard callback, before that callback checks for pending
    // work, so the load cannot complete until they return too.
    if (request.hasHostBasic()) {
      for (final String url : logoUrls) {
        fetchImage(url, new Mapper<Bitmap, Void>() {

          @Override
          public Void map(Bitmap bitmap) throws Exception {
            applyImage(dashboard, url, bitmap);
            return null;
          }
        });
      }
    }

    if (request.hasHostExtra()) {
      for (final UnifiedHost host : request.hosts()) {
        String hostValue = host.getHost();
        DashboardNode node = dashboard.findNodeForHost(hostValue);

        // Without a node color this is Color.TRANSPARENT, which is 0; IconProcessor swaps 0 for
        // Color.WHITE, so on this path the color checked before applyResult is never 0.
        final int faviconBgColor;
        if (node != null && node.bgColor != null) {
          faviconBgColor = node.bgColor;
        } else {
          faviconBgColor = Color.TRANSPARENT;
        }

        fetchImage(buildFaviconUrl(hostValue), new Mapper<Bitmap, Void>() {

          @Override
          public Void map(Bitmap bitmap) throws Exception {
            processFavicon(host, bitmap, faviconBgColor);
            return null;
          }
        });
      }
    }
  }

  /**
   * Registered the same way as fetchDashboard. BitmapFactory returns null for data it cannot
   * decode, so that case reaches the handler as a null bitmap, not as an error.
   */
  private void fetchImage(final String url, Mapper<Bitmap, Void> resultCallback) {
    MainThread.assertMainThread();

    int requestId = nextRequestId();

    AsyncRequest<Bitmap> task = new AsyncRequest<>(url, new Mapper<InputStream, Bitmap>() {

      @Override
      public Bitmap map(InputStream stream) throws Exception {
        MainThread.checkMainThread();
        return BitmapFactory.decodeStream(stream);
      }
    }, new RequestCallback<>(requestId, resultCallback));

    tasks.put(requestId, new BitmapFutureCanceller(task));

    task.execute();
  }

  private void applyImage(DashboardNodeList dashboard, String imageUrl, Bitmap bitmap) {
    MainThread.assertMainThread();
    for (UnifiedHost host : request.hosts()) {
      String hostValue = host.getHost();
      DashboardNode node = dashboard.findNodeForHost(hostValue);
      if (node == null) {
        continue;
      }

      if (node.resources == null) {
        continue;
      }

      for (Map.Entry<String, String> entry: node.resources.entrySet()) {
        String key = entry.getKey();
        String url = entry.getValue();

        if (url.equals(imageUrl)) {
          // A key matching both logo patterns fills only the main slot; a URL listed under two
          // keys can fill both slots.
          if (request.matchesMainLogo(key)) {
            result.putBitmap(host, bitmap);
          } else if (request.matchesSubLogo(key)) {
            result.putSecondaryBitmap(host, bitmap);
          }
        }
      }
    }
  }

  private void processFavicon(final UnifiedHost host, Bitmap bitmap, final int faviconBgColor) {
    MainThread.assertMainThread();

    // A 1x1 image is treated as a missing favicon
    if (bitmap == null || (bitmap.getWidth() == 1 && bitmap.getHeight() == 1)) {
      // Nothing is scheduled here, so the host gets no favicon fields; its download entry is
      // already gone, so completion is not held up.
      return;
    }

    processImage(bitmap, faviconBgColor, new Mapper<IconProcessor.ProcessResult, Void>() {

      @Override
      public Void map(IconProcessor.ProcessResult processResult) throws Exception {
        Logger.check("FaviconProcessor returns prohibited color value for host " + host, processResult.color != 0);
        applyResult(host, processResult);
        return null;
      }
    });
  }

  void processImage(Bitmap favicon, int faviconBgColor, Mapper<IconProcessor.ProcessResult, Void> resultCallback) {
    MainThread.assertMainThread();

    int requestId = nextRequestId();

    // faviconBgColor and iconSize fill ProcessTask's size and scale slots, which it passes on
    // unchanged as process's color and icon size; the work runs on the thread pool and returns on
    // the main thread.
    ProcessTask task = new ProcessTask(favicon, faviconBgColor, iconSize, processor,
        new RequestCallback<>(requestId, resultCallback));

    tasks.put(requestId, new IconTaskCanceller(task));

    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  void applyResult(UnifiedHost host, IconProcessor.ProcessResult processResult) {
    MainThread.assertMainThread();

    if (request.hasHostField(16)) {
      result.putTertiaryBitmap(host, processResult.bitmap);
    }

    if (request.hasHostField(32)) {
      result.putSecondaryInt(host, processResult.color);
    }
  }

  private int nextRequestId() {
    return requestCounter++;
  }

  private void cancelAll() {
    MainThread.assertMainThread();
    // Cancels without interrupting, then empties tasks; a ProcessTask cancelled here does not
    // reach onPostExecute, so its callback stays silent.
    for (int i = 0; i < tasks.size(); i++) {
      Cancellable cancellable = tasks.valueAt(i);
      cancellable.cancel();
    }
    tasks.clear();
  }

  /**
   * Reached from RequestCallback.onResult once tasks is empty; the base class is completed with
   * the bundle before the callback sees it.
   */
  private void onComplete() {
    MainThread.assertMainThread();
    Logger.checkState("Unexpected network provider callback", finished);
    complete(result, null);
    finished = true;
    callback.onSuccess(result);
  }

  /**
   * Shared by download failures, processing failures and handlers that throw; cancelling first
   * keeps remaining ProcessTasks from delivering later.
   */
  private void onError(Throwable error) {
    MainThread.assertMainThread();
    Logger.checkState("Unexpected network provider callback", finished);
    cancelAll();
    complete(null, error);
    finished = true;
    callback.onFailure(error);
  }

  /**
   * A dashboard.url system property overrides the format resource. The arguments are the
   * comma-joined hosts, a fixed service name, the service language and the scale factor, so hosts
   * a.com and b.com give a.com,b.com.
   */
  private String buildDashboardUrl(List<String> unifiedHosts) {
    return String.format(System.getProperty("dashboard.url", context.getString(AppResources.Strings.bro_dashboard_url_format)),
        TextUtils.join(",", unifiedHosts), "yandex", DashboardUtils.getServiceLang(context), Float.toString(DashboardUtils.getScaleFactor(context)));
  }

  private String buildFaviconUrl(String host) {
    return String.format(System.getProperty("favicon.url", context.getString(AppResources.Strings.bro_favicon_url_format)), host);
  }

  /**
   * Clears its request's entry from tasks before running the handler; this is what lets the
   * empty-map test find the end of the load.
   */
  class RequestCallback<T> implements Callback<T> {

    private final int requestId;
    private final Mapper<T, Void> handler;

    public RequestCallback(int requestId, Mapper<T, Void> handler) {
      this.requestId = requestId;
      this.handler = handler;
    }

    @Override
    public void onResult(T result) {
      MainThread.assertMainThread();

      Logger.check("Trying to finish request that was not started", tasks.indexOfKey(requestId) >= 0);
      tasks.remove(requestId);

      try {
        handler.map(result);
      } catch (Throwable e) {
        FaviconLoader.this.onError(e);
        return;
      }

      if (!hasPending()) {
        onComplete();
      }
    }

    @Override
    public void onError(Throwable error) {
      MainThread.assertMainThread();

      Logger.check("Trying to finish request that was not started", tasks.indexOfKey(requestId) >= 0);
      tasks.remove(requestId);

      FaviconLoader.this.onError(error);
    }

    private boolean hasPending() {
      return tasks.size() > 0;
    }

  }

  /**
   * The canceller classes put each task type behind Cancellable, so tasks can hold and cancel them
   * alike; none of them interrupts running work.
   */
  static class IconTaskCanceller implements Cancellable {

    private final ProcessTask task;

    public IconTaskCanceller(ProcessTask task) {
      this.task = task;
    }

    @Override
    public void cancel() {
      task.cancel(false);
    }
  }

  static class BitmapFutureCanceller implements Cancellable {

    private final Future<Bitmap> future;

    public BitmapFutureCanceller(Future<Bitmap> future) {
      this.future = future;
    }

    @Override
    public void cancel() {
      future.cancel(false);
    }
  }

  static class DashboardFutureCanceller implements Cancellable {

    private final Future<DashboardNodeList> future;

    public DashboardFutureCanceller(Future<DashboardNodeList> future) {
      this.future = future;
    }

    @Override
    public void cancel() {
      future.cancel(false);
    }
  }

  interface Cancellable {

    void cancel();
  }
}
