/*
 * Looks up the ActivityManager system service from the application context rather than the given
 * one.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagers {

  public static ActivityManager getActivityManager(Context context) {
    return (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
  }

}
