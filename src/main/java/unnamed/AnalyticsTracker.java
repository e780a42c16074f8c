/*
 * An injected singleton that reads the toggle on every call rather than caching it, so events pass
 * as soon as the toggle turns on. The key-value form wraps its pair in a one-entry map and goes
 * through the map form, so all three forms share the same check.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's events go to the analytics reporter, but only once the analytics library is started
 * (AppMetricaInitializer.start turns the toggle on); earlier events are dropped.
 */
@Singleton
public class AnalyticsTracker {
    private final AnalyticsReporter reporter;
    private final ToggleState toggleState;

    @Inject
    public AnalyticsTracker(AnalyticsReporter reporter, ToggleState toggleState) {
        this.reporter = reporter;
        this.toggleState = toggleState;
    }

    public void reportEvent(String event) {
        if (toggleState.isEnabled()) {
            reporter.reportEvent(event);
        }
    }

    public void reportEvent(String event, String key, String value) {
        // singletonMap builds an immutable one-entry map and accepts a null key or value.
        reportEvent(event, Collections.<String, Object>singletonMap(key, value));
    }

    public void reportEvent(String event, Map<String, Object> params) {
        if (toggleState.isEnabled()) {
            reporter.reportEventWithParams(event, params);
        }
    }
}
