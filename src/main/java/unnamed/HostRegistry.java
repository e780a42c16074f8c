/*
 * Holds host and url change listeners, which are added and removed on the main thread. It turns a
 * loaded ImageBundle into change notifications delivered on the UI thread.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HostRegistry {
  private final ListenerSet<HostListener> hostListeners = new ListenerSet<>();
  private final ListenerSet<UrlListener> urlListeners = new ListenerSet<>();

  @Inject
  public HostRegistry() {
  }

  public void addUrlListener(UrlListener listener) {
    MainThread.assertMainThread();
    urlListeners.add(listener);
  }

  public void removeUrlListener(UrlListener listener) {
    MainThread.assertMainThread();
    urlListeners.remove(listener);
  }

  public void addHostListener(HostListener listener) {
    MainThread.assertMainThread();
    hostListeners.add(listener);
  }

  public void removeHostListener(HostListener listener) {
    MainThread.assertMainThread();
    hostListeners.remove(listener);
  }

  /**
   * Works out on the calling thread which hosts and url refs changed, by flag 1 in the bundle. It
   * then posts one task that calls every host listener for each host and every url listener for
   * each ref; the sets drop duplicates before posting.
   */
  void notifyChanges(ImageBundle bundle, HostRequest request) {
    final Set<UnifiedUrlRef> urlRefs = new HashSet<>();
    final Set<UnifiedHost> hosts = new HashSet<>();

    for (UnifiedUrl url : request.urls()) {
      if (bundle.hasSlotFlag(url, 1)) {
        // A changed url notifies every ref the request recorded for it.
        urlRefs.addAll(request.resourcesFor(url));
      }
    }
    for (UnifiedHost host : request.hosts()) {
      if (bundle.hasItemFlag(host, 1)) {
        hosts.add(host);
      }
    }

    Runnable postTask = new Runnable() {
      @Override
      public void run() {
        for (UnifiedHost host : hosts) {
          notifyHost(host.getHost());
        }
        for (UnifiedUrlRef urlRef : urlRefs) {
          notifyUrl(urlRef.getUrl());
        }
      }
    };

    MainThread.runOnUiThread(postTask);

  }

  private void notifyHost(String host) {
    for (HostListener listener : hostListeners) {
      listener.onHostChanged(host);
    }
  }

  private void notifyUrl(String url) {
    for (UrlListener listener : urlListeners) {
      listener.onUrlChanged(url);
    }
  }

  public interface HostListener {
    void onHostChanged(String host);
  }

  public interface UrlListener {
    void onUrlChanged(String url);
  }

}
