/*
 * Holds one device id in memory and pushes every change to registered listeners. A listener added
 * after a non-empty id was set gets that id at once, so a late subscriber does not miss it.
 */
package unnamed;

import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceIdProvider {
  private final ListenerSet<Listener> listeners = new ListenerSet<Listener>();

  private String deviceId;

  @Inject
  public DeviceIdProvider() {
  }

  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Notifies all listeners on every call, even when the value is unchanged, null or empty.
   */
  public void setDeviceId(String deviceId) {
    Logger2.warn("Browser:DeviceIdProvider", "DEVICE_ID=" + deviceId);
    this.deviceId = deviceId;
    for (Listener listener : listeners) {
      listener.onDeviceIdChanged(deviceId);
    }
  }

  public void addListener(Listener listener) {
    listeners.add(listener);

    String deviceId = getDeviceId();
    if (!TextUtils.isEmpty(deviceId)) {
      listener.onDeviceIdChanged(deviceId);
    }
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public interface Listener {
    void onDeviceIdChanged(String deviceId);
  }
}
