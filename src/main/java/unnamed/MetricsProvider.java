/*
 * Hands out the MetricsCallback that reports collected suggestion metrics.
 */
package unnamed;

interface MetricsProvider {
    MetricsCallback getReporter();
}
