/*
 * Keeps a uid in memory and in Prefs under a fixed key, loading the stored value at construction
 * so it survives restarts. setUid ignores null, empty and unchanged values, so setting the same
 * uid twice persists and notifies only once. Listeners are not given the current uid when they
 * register.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserUidProvider {
  private final ListenerSet<Listener> listeners = new ListenerSet<Listener>();
  private final Context context;
  private String uid;

  @Inject
  public UserUidProvider(Context context) {
    this.context = context;
    this.uid = Prefs.getString2(context, "YANDEX_UID_KEY", null);
  }

  public void setUid(String uid) {
    if (TextUtils.isEmpty(uid)) {
      return;
    }
    if (!uid.equals(this.uid)) {
      this.uid = uid;
      Prefs.putString2(context, "YANDEX_UID_KEY", uid);
      notifyListeners(this.uid);
    }
  }

  public String getUid() {
    return uid;
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  private void notifyListeners(String uid) {
    for (Listener listener : listeners) {
      listener.onUidChanged(uid);
    }
  }

  public interface Listener {
    void onUidChanged(String uid);
  }
}
