/*
 * Runs one scan pass on an executor and reports the result on the handler's thread. scan lowers
 * the thread priority and reads the running process list. It counts this app's processes and moves
 * pending names that are now running into the pid map. Each tracked pid is then checked for a live
 * proc directory and a matching cmdline; a pid that fails is moved back to pending, and the others
 * have their stat read. A handler message delivers the result. The cancel flag is checked both
 * before scanning and before reporting.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

class ProcessScanner {

  public interface ProcessScanListener {
    void onScanned(Set<String> packages, Map<String, Integer> pids,
                   Map<String, ProcStatParser.ProcStat> states, long dt);
  }

  private final Context context;
  private final ProcessScanListener callback;

  /**
   * The handler keeps its listener weakly; this field keeps it alive.
   */
  private final SafeHandler.MessageListener handlerListener = ProcessScanner.this::onResult;
  private final SafeHandler handler = new SafeHandler(handlerListener);
  /**
   * Atomic because cancel is called from the tracker while scan runs on an executor thread.
   */
  private final AtomicBoolean cancelled = new AtomicBoolean(false);

  private final Map<String, ProcStatParser.ProcStat> resolvedStates;
  private final Set<String> pendingPackages;
  private final Map<String, Integer> runningPids;

  private long startTime;

  public ProcessScanner(Context context, ProcessScanListener callback,
                        Set<String> packages, Map<String, Integer> runningPids) {
    this.context = context;
    this.callback = callback;
    // Working copies, so the tracker's own set and map are not changed while the scan runs.
    this.pendingPackages = new HashSet<>(packages);
    this.runningPids = new HashMap<>(runningPids);
    this.resolvedStates = new HashMap<>();
  }

  void scan() {
    if (cancelled.get()) {
      return;
    }
    try {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      refresh();
      Binder.flushPendingCommands();
    } finally {
      // Sent from finally, so a result is still reported if refresh throws; the states may then be
      // partial.
      handler.sendEmptyMessage(0);
    }
  }

  private void refresh() {
    findPendingPackages();
    scanRunningPackages();
  }

  private void onResult(Message msg) {
    if (cancelled.get()) {
      return;
    }
    // The last argument is the uptime taken at the start of scanRunningPackages, not an interval.
    callback.onScanned(pendingPackages, runningPids, resolvedStates, startTime);
  }

  /**
   * Moves pending names that now appear in the running process list into the pid map.
   */
  public void findPendingPackages() {
    Map<String, Integer> applicationProcesses = readRunningProcesses();
    // Counting runs before the early return, so a sample is recorded on every scan even when
    // nothing is pending.
    countAppProcesses(applicationProcesses);
    if (pendingPackages.isEmpty()) {
      return;
    }
    for (Map.Entry<String, Integer> e : applicationProcesses.entrySet()) {
      String name = e.getKey();
      Integer pid = e.getValue();
      if (pendingPackages.contains(name)) {
        pendingPackages.remove(name);
        runningPids.put(name, pid);
      }
    }
  }

  private void scanRunningPackages() {
    // Taken just before the stats are read, so successive scans measure CPU against the time
    // between reads.
    startTime = currentUptime();
    Iterator<Map.Entry<String, Integer>> iter = runningPids.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, Integer> entry = iter.next();
      String name = entry.getKey();
      int pid = entry.getValue();
      ProcessInfo proc = processInfo(pid);
      // Comparing cmdline catches a pid that now belongs to a different process.
      if (!proc.isValid() || !name.equals(proc.readCmdline())) {
        // process is gone or the pid no longer belongs to it
        pendingPackages.add(name);
        iter.remove();
        continue;
      }
      ProcStatParser.ProcStat ps = proc.readState();
      // If the stat cannot be read or parsed, the name stays tracked but gets no state this round.
      // The tracker then skips its usage and thread count.
      if (!ProcStatParser.ProcStat.UNKNOWN.equals(ps)) {
        resolvedStates.put(name, ps);
      }
    }
  }

  private void countAppProcesses(Map<String, Integer> applicationProcesses) {
    String basePkg = context.getPackageName();
    int count = 0;
    for (String name : applicationProcesses.keySet()) {
      // Counts the base process and its colon-suffixed processes. For base "a.b", "a.b" and
      // "a.b:x" count, but "a.b.c" does not.
      if (name.equals(basePkg) || name.startsWith(basePkg + ":")) {
        count++;
      }
    }
    Metrics.appProcessCount.addSample(count);
  }

  public void scheduleOn(Executor dispatcher) {
    dispatcher.execute(this::scan);
  }

  public void cancel() {
    cancelled.set(true);
  }

  static final class Metrics {
    static final Histogram appProcessCount = Histograms.createLinear("ApplicationProcessCount", 49);
  }

  /**
   * These package-private hooks wrap proc, ActivityManager and clock access so they can be
   * overridden.
   */
  ProcessInfo processInfo(int pid) {
    return new ProcessInfo(pid);
  }

  Map<String, Integer> readRunningProcesses() {
    return RunningProcesses.listProcesses(context);
  }

  long currentUptime() {
    return SystemClock.uptimeMillis();
  }
}
