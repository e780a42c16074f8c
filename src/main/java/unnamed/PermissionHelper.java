/*
 * Requests runtime permissions through the activity and routes each result to the listener
 * registered for it. If no permission is missing, or the platform is below M, the callback runs at
 * once. Otherwise the whole array is requested under a fresh code, and a listener waits in
 * pendingCallbacks until dispatchResult receives that code, builds the granted list and calls it.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PermissionHelper {

  private final Activity activity;
  /**
   * Starts at 0 and grows by one per request, so each pending request gets its own code.
   */
  private int requestCounter;
  private SparseArray<ResultListener> pendingCallbacks = new SparseArray<>();

  @Inject
  public PermissionHelper(Activity activity) {
    this.activity = activity;
  }

  public void requestPermissions(String[] permissions, PermissionCallback callback) {
    // A value of -1 means nothing needs asking. Any other value means the system request has
    // already been issued under that code.
    int requestCode = requestMissing(permissions);
    if (requestCode == -1) {
      // All permissions already granted
      callback.onRequestPermissionsResult(Arrays.asList(permissions));
      return;
    }

    CallbackResultListener listener = new CallbackResultListener(callback);
    pendingCallbacks.put(requestCode, listener);
  }

  public void requestPermissions(String[] permissions, Runnable grantedAction) {
    requestPermissionsWithFallback(permissions, grantedAction, null);
  }

  public void requestPermissionsWithFallback(String[] permissions, Runnable grantedAction,
                                             Runnable deniedAction) {
    int requestCode = requestMissing(permissions);
    if (requestCode == -1) {
      // All permissions already granted
      grantedAction.run();
      return;
    }

    RunnableResultListener listener = new RunnableResultListener(permissions, grantedAction, deniedAction);
    pendingCallbacks.put(requestCode, listener);
  }

  public boolean hasPermission(String permission) {
    // Below M, permissions count as granted and checkSelfPermission is never called.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
        activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  private boolean allGranted(String[] permissions) {
    // An empty array counts as all granted, and so does an array whose entries are all empty or
    // null, since such entries are skipped rather than checked.
    if(permissions.length == 0) {
      return true;
    } else {
      for(String permission : permissions) {
        if (!TextUtils.isEmpty(permission) && !hasPermission(permission)) {
          return false;
        }
      }
      return true;
    }
  }

  private int requestMissing(String[] permissions) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)  {
      // Pre-Marshmallow, permissions are always granted
      return -1;
    }

    if (allGranted(permissions)) {
      return -1;

    } else {
      int requestCode = nextRequestCode();
      // Requests every entry, including ones already granted.
      activity.requestPermissions(permissions, requestCode);
      return requestCode;
    }
  }

  public void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
    ResultListener listener = pendingCallbacks.get(requestCode);
    // Unknown or already handled codes are ignored.
    if (listener == null) {
      return;
    }

    // The listener is removed before it runs, so each code is delivered at most once.
    pendingCallbacks.remove(requestCode);

    List<String> granted = new ArrayList<>(grantResults.length);
    // permissions and grantResults are paired by index: [A, B] with [GRANTED, DENIED] yields [A].
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(permissions[i]);
      }
    }
    listener.onPermissionsResult(granted);
  }

  private int nextRequestCode() {
    return requestCounter++;
  }

  public interface PermissionCallback {
    void onRequestPermissionsResult(List<String> granted);
  }

  interface ResultListener {
    void onPermissionsResult(List<String> granted);
  }

  static class CallbackResultListener implements ResultListener {
    private final PermissionCallback callback;

    private CallbackResultListener(PermissionCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onPermissionsResult(List<String> granted) {
      callback.onRequestPermissionsResult(granted);
    }
  }

  static class RunnableResultListener implements ResultListener {
    private final Runnable grantedAction;
    private final Runnable deniedAction;
    private String[] permissions;

    private RunnableResultListener(String[] permissions, Runnable grantedAction, Runnable deniedAction) {
      this.permissions = permissions.clone();
      this.grantedAction = grantedAction;
      this.deniedAction = deniedAction;
    }

    @Override
    public void onPermissionsResult(List<String> granted) {
      // Counts as success only if as many permissions were granted as were requested. With 2
      // requested and 1 granted, the denied action runs, or nothing runs when it is null.
      if (permissions.length == granted.size()) {
        grantedAction.run();
      } else if (deniedAction != null) {
        deniedAction.run();
      }
    }
  }
}
