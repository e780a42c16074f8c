/*
 * Reports a new-tab session event to the analytics tracker with the duration converted from
 * milliseconds to whole minutes, rounded down; for example, 150000 ms is sent as "2".
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TabSessionLogger {
    private AnalyticsTracker analytics;

    @Inject
    public TabSessionLogger(final AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    void logNewTabSession(long duration) {
        analytics.reportEvent("session new tab opened", "actual time", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }
}
