/*
 * Holds a uuid fixed by the first setUuid call with a non-null value and delivers it to waiting
 * listeners, each of which is called once and then dropped.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UuidProvider {
  private final Set<Listener> listeners = new CopyOnWriteArraySet<Listener>();
  private String uuid;

  @Inject
  public UuidProvider() {
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * A later value is ignored, yet pending listeners still receive the stored uuid and are then
   * cleared.
   */
  public void setUuid(String uuid) {
    if (this.uuid == null) {
      Logger2.warn("Browser:UuidProvider", "UUID=" + uuid);
      this.uuid = uuid;
    }
    notifyListeners(this.uuid);
  }

  public void addListener(Listener listener) {
    // Once a non-empty uuid exists, the listener is called at once and never stored.
    if (TextUtils.isEmpty(uuid)) {
      listeners.add(listener);
    } else {
      listener.onUuidReady(uuid);
    }
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  private void notifyListeners(String uuid) {
    for (Listener listener : listeners) {
      listener.onUuidReady(uuid);
    }
    listeners.clear();
  }

  public interface Listener {
    void onUuidReady(final String uuid);
  }
}
