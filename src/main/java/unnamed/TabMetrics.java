/*
 * Turns each browser-screen action into one analytics event with a fixed name, sent through
 * AnalyticsTracker.
 */
package unnamed;

import javax.inject.Inject;

/**
 * Tab and menu events of the browser screen.
 */
public class TabMetrics {
    private final AnalyticsTracker tracker;

    @Inject
    public TabMetrics(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    public void reportWebSearch() {
        // These strings are the event names that analytics records, so changing one changes which
        // event later counts go under.
        tracker.reportEvent("web search intent");
    }

    public void reportOmniboxSearch() {
        tracker.reportEvent("omnibox search");
    }

    public void reportSuggestSearch() {
        tracker.reportEvent("suggest search");
    }

    public void reportOmniboxNavigation() {
        tracker.reportEvent("omnibox navigation");
    }

    public void reportSuggestNavigation() {
        tracker.reportEvent("suggest navigation");
    }

    public void reportMenuClick() {
        tracker.reportEvent("menu click");
    }
}
