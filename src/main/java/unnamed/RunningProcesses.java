package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RunningProcesses {
  /**
   * Returns a map from process name to pid. Returns an empty map if the process list is unavailable.
   *
   * @param context can be application context.
   * @return map from process name to pid.
   */
  public static Map<String, Integer> listProcesses(Context context) {
    ActivityManager activityManager = (ActivityManager)
        context.getSystemService(Context.ACTIVITY_SERVICE);
    // May be null; the result is then an empty map.
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    Map<String, Integer> state = new HashMap<>();
    if (appProcesses != null) {
      for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        // skip entries without a pid
        if (appProcess.pid != 0) {
          // If a name appears twice, the last pid wins, because put replaces the earlier entry.
          state.put(appProcess.processName, appProcess.pid);
        }
      }
    }
    return state;
  }
}
