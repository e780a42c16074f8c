package unnamed;

/**
 * Callback to be notified of a recorded HistogramState delta
 */
public interface DeltaListener
{
  /**
   * Record the delta of a histogram
   * @param histogram : The histogram the delta belongs to.
   * @param delta : The delta between two sequential HistogramStates.
   */
  void recordDelta(Histogram histogram, HistogramState delta);
}
