/*
 * Classifies the current process by comparing its name, read from the running-app process list,
 * with the package name: equal names give "main", names ending in "metrica" give "metrica",
 * anything else gives "other".
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProcessChecker {

  private final Context context;

  @Inject
  public ProcessChecker(Context context) {
    this.context = context;
  }

  public boolean isMainProcess() {
    return "main".equalsIgnoreCase(getProcessKind());
  }

  /**
   * Finds this process's entry by pid and returns its name lowercased; a SecurityException or no
   * matching entry yields "", which getProcessKind treats as "other".
   */
  private static String readCurrentProcessName(Context context) {
    try {
      int pid = android.os.Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : ActivityManagers.getActivityManager(context).getRunningAppProcesses()) {
        if (info.pid == pid) {
          return TextUtils.isEmpty(info.processName) ? "" : info.processName.toLowerCase(Locale.ENGLISH);
        }
      }
    } catch (final SecurityException e) {
      // ignored
    }
    return "";
  }

  public String getProcessKind() {
    String currentProcess = readCurrentProcessName(context);
    // Example for package a.b: process "a.b" is main, "a.b:metrica" is metrica.
    if (context.getPackageName().toLowerCase(Locale.ENGLISH).equalsIgnoreCase(currentProcess)) {
      return "main";
    } else if (currentProcess.endsWith("metrica")) {
      return "metrica";
    }
    return "other";
  }

}
