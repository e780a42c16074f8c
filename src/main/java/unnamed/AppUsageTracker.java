/*
 * Samples CPU time and thread counts of configured processes on a repeating timer and records them
 * in histograms. A DelayedRunner calls onExpired, which cancels any scan still running and starts
 * a ProcessScanner on the executor with the current pending names and known pids. The scanner
 * reports back through onScanned, which keeps the returned names, pids and states as input and
 * baseline for the next round. CPU usage is recorded only for names that have a state in both this
 * and the previous scan. Switching between foreground and background resets that baseline, so no
 * interval spans both modes.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Periodically reads process stats from the proc filesystem and records CPU time and thread count
 * for each configured process, separately for foreground and background.
 */
public class AppUsageTracker implements DelayedRunner.ExpiryListener,
    ProcessScanner.ProcessScanListener {

  private final Context context;
  private final DelayedRunner timer;
  private final TimeRecorder usageRecorder;
  private final ThreadCountRecorder threadRecorder;
  private final PackageConfig packageConfig;
  private final Executor executor;

  private ProcessScanner scanner;

  /**
   * Starts as every configured package name (see loadPackages). After each scan it holds the names
   * not yet found running.
   */
  private Set<String> activeNames = new HashSet<>();
  private Map<String, Integer> runningPids = Collections.emptyMap();
  private Map<String, ProcStatParser.ProcStat> lastStates = Collections.emptyMap();
  /**
   * -1 marks "no baseline yet". While it holds, onScanned records thread counts only and skips CPU
   * usage.
   */
  private long lastUptime = -1;
  private boolean foreground = true;

  public AppUsageTracker(Context context, Executor executor, PackageConfig packageConfig) {
    this.context = context;
    timer = new DelayedRunner(this);
    usageRecorder = new TimeRecorder();
    threadRecorder = new ThreadCountRecorder();
    this.executor = executor;
    this.packageConfig = packageConfig;
    loadPackages();
  }

  /**
   * The first scan runs after 2000 ms, then repeats at the delay for the current mode.
   */
  public void resume() {
    scheduleScan();
  }

  public void onBackground() {
    if (!foreground) {
      return;
    }
    foreground = false;
    // Reset runs before rescheduling, dropping both the in-flight scan and the old states. The
    // first scan in the new mode therefore only sets a baseline.
    reset();
    scheduleScan();
  }

  public void onForeground() {
    if (foreground) {
      return;
    }
    foreground = true;
    reset();
    scheduleScan();
  }

  @Override
  public void onExpired() {
    // A scan still running from the previous tick is cancelled, so its late result is never
    // delivered.
    cancelScan();
    scanner = newScanner(activeNames, runningPids);
    scanner.scheduleOn(executor);
  }

  @Override
  public void onScanned(Set<String> packages, Map<String, Integer> pids,
                        Map<String, ProcStatParser.ProcStat> states, long uptime) {
    // The reporting scanner is finished, so it is cleared and cancelScan will not touch it.
    scanner = null;
    activeNames = packages;
    runningPids = pids;
    if (lastUptime != -1) {
      for (Map.Entry<String, ProcStatParser.ProcStat> entry: states.entrySet()) {
        String name = entry.getKey();
        ProcStatParser.ProcStat previous = lastStates.get(name);
        if (previous != null) {
          recordUsage(name, previous.cpuTime, entry.getValue().cpuTime, uptime);
        }
      }
    }
    for (Map.Entry<String, ProcStatParser.ProcStat> entry: states.entrySet()) {
      // Thread counts are keyed by the configured label, not by the process name.
      String label = packageConfig.labels.get(entry.getKey());
      threadRecorder.recordThreadCount(label, entry.getValue().threadCount);
    }
    lastStates = states;
    lastUptime = uptime;
  }

  private void loadPackages() {
    for (String packageName : packageConfig.labels.keySet()) {
      activeNames.add(packageName);
    }
  }

  private void scheduleScan() {
    // The mode is read at each restart, which is why onBackground and onForeground call this after
    // flipping foreground.
    timer.restart(2000, foreground ? packageConfig.foregroundDelay : packageConfig.backgroundDelay);
  }

  private void reset() {
    cancelScan();
    lastUptime = -1;
    lastStates = Collections.emptyMap();
  }

  private void cancelScan() {
    if (scanner != null) {
      scanner.cancel();
      scanner = null;
    }
  }

  private void recordUsage(String name, long lastCpuTime, long cpuTime, long uptime) {
    // dc is in clock ticks and dt in uptime ms. Example: 50 ticks over 10000 ms in foreground
    // gives 50*1000*60000/100/10000 = 3000, i.e. 3000 ms of CPU per minute.
    long dc = cpuTime - lastCpuTime;
    long dt = uptime - lastUptime;
    long percMillis = foreground ? 60000 : 3600000;
    String label = String.format("%s.%s", packageConfig.labels.get(name),
        foreground ? "Foreground" : "Background");
    usageRecorder.recordRatio(label, dc, dt, percMillis);
  }

  /**
   * Package-private factory, so the scanner can be replaced by overriding this method.
   */
  ProcessScanner newScanner(Set<String> activeNames,
                            Map<String, Integer> runningPids) {
    return new ProcessScanner(context, this, activeNames, runningPids);
  }
}
