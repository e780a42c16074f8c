/*
 * Reports one analytics event per show call; repeated calls report again, with no check for an
 * earlier showing.
 */
package unnamed;

/**
 * The feed promotion on the new-tab screen: each time it is due, analytics is told.
 */
public class ZenPromo {
    private final AnalyticsTracker analyticsTracker;

    public ZenPromo(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public void show() {
        analyticsTracker.reportEvent("zen promo shown");
    }
}
