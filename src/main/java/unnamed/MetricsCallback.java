/*
 * Callback that receives a SuggestMetrics object to report it.
 */
package unnamed;

interface MetricsCallback {
    void report(SuggestMetrics metrics);
}
