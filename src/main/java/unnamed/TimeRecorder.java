/*
 * Turns CPU tick deltas into CPU time per unit period and records them in one lazily created
 * long-time histogram per name.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

class TimeRecorder {

  private final HashMap<String, Histogram> metrics = new HashMap<>();
  // CPU times from the stat file are in clock ticks, 100 a second.
  private final long unitScale = 100L;

  public TimeRecorder() {
  }

  public void recordRatio(String name, long dc, long dt, long percentageUnitMillis) {
    // Multiplying before dividing keeps integer precision, and a dt of 0 throws
    // ArithmeticException. Example: 30 ticks over 60000 ms with unit 3600000 gives
    // 30*1000*3600000/100/60000 = 18000 ms per hour.
    recordMillis(name, dc*1000L*percentageUnitMillis/unitScale/dt);
  }

  void recordMillis(String name, long millis) {
    metricFor(name).addSample(millis, TimeUnit.MILLISECONDS);
  }

  private Histogram metricFor(String name) {
    Histogram histogram = metrics.get(name);
    if (histogram == null) {
      histogram = Histograms.createLongTimes(name);
      metrics.put(name, histogram);
    }
    return histogram;
  }
}
