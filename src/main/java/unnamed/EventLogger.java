/*
 * Holds a pending source and referrer between calls and turns them into one analytics event when a
 * URL commits. The source is then cleared, so each source is reported once. Back, forward and
 * refresh actions go straight to the tracker under their own event names.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-tab record of where the current navigation comes from. The tab sets the source (content
 * type: "omnibox", "web-page", "refresh-restore", ...) and the referrer before a load; setUrl is
 * the moment the page's URL commits, when the page is reported with them. The committed URL then
 * becomes the referrer of the next page.
 */
public class EventLogger {
    private final UserUidProvider uidProvider;
    private final AnalyticsTracker tracker;
    private String contentType;
    private String referrer;

    public EventLogger(UserUidProvider uidProvider, AnalyticsTracker tracker) {
        this.uidProvider = uidProvider;
        this.tracker = tracker;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferrer() {
        return referrer;
    }

    /**
     * A URL committed with no source (a redirect or a script navigation) is not reported.
     */
    public void setUrl(String url) {
        if (contentType != null) {
            // The event carries the URL, the source, the referrer and the current uid. The
            // referrer is null until one is set or a URL has committed.
            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("source", contentType);
            params.put("referrer", referrer);
            params.put("yandexuid", uidProvider.getUid());
            tracker.reportEvent("page opened", params);
        }
        // After setContentType("omnibox"), setUrl(a) reports a and setUrl(b) reports nothing, yet
        // b still becomes the referrer.
        contentType = null;
        referrer = url;
    }

    /**
     * A user navigation that is not a load: "back", "forward", "refresh-button".
     */
    public void reportEvent(String event) {
        tracker.reportEvent(event);
    }

    /**
     * The page a back or forward navigation leaves.
     */
    public void reportReferer(String url) {
        tracker.reportEvent("navigation referrer", "url", url);
    }
}
