/*
 * A stateless factory shared through one static instance; every get() returns a new
 * AnalyticsReporter, and this class caches nothing.
 */
package unnamed;

public final class AnalyticsReporterFactory
        implements DelegateProvider<AnalyticsReporter> {
    private static final AnalyticsReporterFactory INSTANCE
            = new AnalyticsReporterFactory();

    @Override
    public AnalyticsReporter get() {
        return create();
    }

    public AnalyticsReporterFactory() {
    }

    public AnalyticsReporter create() {
        return new AnalyticsReporter(
        );
    }

    public static DelegateProvider<AnalyticsReporter> getInstance() {
        return INSTANCE;
    }
}
