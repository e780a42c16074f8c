/*
 * Records thread counts per label. There is one lazily created histogram for each label plus
 * ".ThreadCount", and it is reused on later calls.
 */
package unnamed;

import java.util.HashMap;

/**
 * @see Histogram
 */
class ThreadCountRecorder {
  private final HashMap<String, Histogram> metrics = new HashMap<>();

  void recordThreadCount(String processName, int threadCount) {
    metricFor(processName + ".ThreadCount").addSample(threadCount);
  }

  /**
   * The map is never cleared, so each distinct name keeps its histogram for the recorder's
   * lifetime.
   */
  private Histogram metricFor(String logName) {
    Histogram histogram = metrics.get(logName);
    if (histogram == null) {
      histogram = Histograms.create(logName, 1, 300, 50);
      metrics.put(logName, histogram);
    }
    return histogram;
  }
}
