/*
 * Decides which hosts need a remote refresh and tracks them until the ResourceLoader answers.
 * loadFromCache compares each host's cached valid time with now, skips hosts already in flight,
 * and fetches the rest with all host fields. Results and failures both clear the in-flight record,
 * get an expiry stamped into the payload and go to the Listener. Tracking asserts the main thread.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class RequestManager {
  /**
   * Expiry stamped on failure payloads: now + 30,000 ms.
   */
  static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
  static final long FRESH_DURATION = TimeUnit.DAYS.toMillis(1);
  /**
   * A valid time more than three days ahead does not count as fresh.
   */
  static final long STALE_LIMIT = TimeUnit.DAYS.toMillis(3);

  private Listener listener;
  private final RequestTracker requests = new RequestTracker();

  private final Context context;
  private final ResourceLoader fetcher;

  public RequestManager(Context context, ResourceLoader fetcher) {
    this.context = context;
    this.fetcher = fetcher;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Flag 64 asks for host_data_valid_time, which loadFromCache checks is set.
   */
  public void requireValidTime(HostRequest request) {
    request.addHostFlags(64);
  }

  public void loadFromCache(HostRequest request, ImageBundle cacheResponse) {
    MainThread.assertMainThread();
    Logger.check("prepareRequest() was not called",
        request.hasHostField(64));
    if (cacheResponse == null) {
      return;
    }
    long now = System.currentTimeMillis();
    HostRequest diff = new HostRequest();
    for (UnifiedHost host : request.hosts()) {
      int fields = request.hostFieldOf(host);
      // Pending hosts only get their fields merged into the pending entry. Others are refetched
      // only when the cache reports flag 64 for them and that time is not fresh.
      if (!requests.mergeIfPending(host, fields)) {
        if (cacheResponse.matchesItem(host, 64, 0)) {
          if (!isFresh(host, cacheResponse, now)) {
            diff.putHostField(host, fields);
          }
        }
      }
    }
    if (diff.hosts().isEmpty()) {
      return;
    }
    // The refresh asks for all seven host fields, whatever the caller wanted.
    diff.enableHostFields();
    fetchRemote(diff);
  }

  void fetchRemote(HostRequest request) {
    HostRequest newRequest = requests.startRequests(request);
    // The handler is bound to the bulk request, so finishRequests later clears exactly the hosts
    // registered here.
    fetcher.load(newRequest, new ResultHandler(newRequest));
  }

  /**
   * Pending entries are cleared before the listener runs. Each host in the payload gets now + 1
   * day; e.g. a load at time T expires at T + 86,400,000 ms.
   */
  void handleSuccess(HostRequest request, ImageBundle data) {
    requests.finishRequests(request);
    data.putDescriptor(request);
    stampExpiry(data, FRESH_DURATION);
    listener.onHostsLoaded(request, data);
  }

  void handleFailure(HostRequest request, Throwable t) {
    requests.finishRequests(request);
    // A cancellation only clears the pending hosts; the listener is not called.
    if (NetworkUtils.Cancelled.class.isInstance(t)) {
      return;
    }
    ImageBundle payload = new ImageBundle();
    payload.putDescriptor(request);
    stampExpiry(payload, RETRY_DELAY_MS);
    listener.onHostsFailed(request, payload);
  }

  /**
   * Fresh only when 0 < validTime - now <= STALE_LIMIT. Example: a time 1 day ahead is fresh,
   * while one already past or 4 days ahead is not; no stored time counts as stale.
   */
  private boolean isFresh(UnifiedHost host, ImageBundle result, long now) {
    Long time = result.getLong(host);
    if (time == null) {
      return false;
    }
    long diff = time - now;
    if (diff > STALE_LIMIT) {
      return false;
    }
    return diff > 0;
  }

  private void stampExpiry(ImageBundle payload, long delay) {
    long deadline = System.currentTimeMillis() + delay;
    for (UnifiedHost host : payload.getItemKeys()) {
      payload.putLong(host, deadline);
    }
  }

  interface Listener {
    void onHostsLoaded(HostRequest request, ImageBundle payload);
    void onHostsFailed(HostRequest request, ImageBundle payload);
  }

  static class RequestTracker {
    /**
     * Host to its in-flight sub-request, present from startRequests until finishRequests.
     */
    private final Map<UnifiedHost, HostRequest> pending = new HashMap<>();

    public RequestTracker() {
      MainThread.assertMainThread();
    }

    public boolean mergeIfPending(
        UnifiedHost host,
        int fields) {
      MainThread.assertMainThread();
      if (pending.containsKey(host)) {
        pending.get(host).putHostField(host, fields);
        return true;
      }
      return false;
    }

    /**
     * Registers each host with a sub-request carrying the request's host flags. It returns one
     * bulk request covering all of those hosts with their per-host fields.
     */
    public HostRequest startRequests(HostRequest request) {
      MainThread.assertMainThread();
      Logger.checkState("New request is already in progress!",
          new HashSet<>(pending.keySet()).removeAll(request.hosts()));
      HostRequest bulk = new HostRequest();
      bulk.addHostFlags(request.getHostFlags());
      for (UnifiedHost host : request.hosts()) {
        HostRequest subRequest = new HostRequest();
        subRequest.addHostFlags(request.getHostFlags());
        pending.put(host, subRequest);
        int fields = request.hostFieldOf(host);
        bulk.putHostField(host, fields);
      }
      return bulk;
    }

    public void finishRequests(HostRequest request) {
      MainThread.assertMainThread();
      Logger.check("Trying to finish request that was not started?",
          new HashSet<>(pending.keySet()).removeAll(request.hosts()));
      for (UnifiedHost host : request.hosts()) {
        Logger.checkNotNull(pending.get(host));
        pending.remove(host);
      }
    }
  }

  /**
   * Its callbacks must arrive on the main thread, as the assertions check, because they update the
   * tracker.
   */
  class ResultHandler implements Callback2<ImageBundle> {

    private final HostRequest request;

    public ResultHandler(HostRequest request) {
      this.request = request;
    }

    @Override
    public void onSuccess(ImageBundle result) {
      MainThread.assertMainThread();
      handleSuccess(request, result);
    }

    @Override
    public void onFailure(Throwable t) {
      MainThread.assertMainThread();
      handleFailure(request, t);
    }
  }

}
