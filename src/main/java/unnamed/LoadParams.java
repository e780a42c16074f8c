/*
 * Carries the parameters for opening a tab: either a target Uri, or, through the three-argument
 * constructor, an opaque payload plus a parent tab id, together with a source string and a set of
 * flags. Callers build one, adjust it with one of the setter groups (setSkipLoad, setParent,
 * setExternalFlag, setNavigationInfo) and hand it to tab creation, which reads the flags through
 * the getters. Each setter group overwrites navigable and visible together, so the last group
 * called decides them.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

public class LoadParams implements TabInfo {
    private final Object payload;
    private final Uri uri;
    private final String urlString;
    private boolean navigable = true;
    private boolean external;
    private boolean mainFrame;
    private boolean replaced;
    private boolean uriLoaded;
    private boolean visible = true;
    private boolean pinned;
    private String referrer;
    /**
     * Every instance gets a fresh random id up front, so a tab id exists even when setTabId is
     * never called.
     */
    private UUID tabId = UUID.randomUUID();
    private UUID insertBeforeTabId;
    private UUID parentTab;
    private boolean externalFlag;
    private String title;
    private boolean done;

    public LoadParams(Uri uri, String urlString) {
        this.uri = uri;
        payload = null;
        this.urlString = urlString;
    }

    public LoadParams(Uri uri) {
        this(uri, null);
    }

    /**
     * Used for windows opened from an existing tab. Here uri stays null, so consumers must read
     * the payload through getPayload instead.
     */
    public <T> LoadParams(UUID parentTab, T callback, String urlString) {
        this.parentTab = parentTab;
        this.payload = callback;
        this.uri = null;
        this.urlString = urlString;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isDone() {
        return this.done;
    }

    public UUID getInsertBeforeTabId() {
        return this.insertBeforeTabId;
    }

    public Uri getUri() {
        return this.uri;
    }

    public boolean isNavigable() {
        return this.navigable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isUriLoaded() {
        return this.uriLoaded;
    }

    public boolean isReplaced() {
        return this.external;
    }

    public boolean isExternal() {
        return externalFlag;
    }

    public void resetFlags() {
        navigable = true;
        visible = true;
    }

    /**
     * Marks the load as non-navigable but visible. DelegateCallback in TabDelegateInstaller
     * applies it to every page it opens.
     */
    public void setSkipLoad() {
        navigable = false;
        visible = true;
    }

    public void setParent(UUID parentTabId, boolean visible) {
        navigable = false;
        this.visible = visible;
        parentTab = parentTabId;
        uriLoaded = false;
    }

    public void setExternalFlag(boolean visible) {
        this.navigable = false;
        this.visible = visible;
        uriLoaded = true;
        parentTab = null;
    }

    public boolean isMainFrame() {
        return this.mainFrame;
    }

    public void setMainFrame(boolean mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Sets external to true whatever the arguments are, so isReplaced reports true after any call.
     * The navigable argument comes straight from the caller; handleIntent, for example, passes
     * false when it opens a new tab.
     */
    public void setNavigationInfo(boolean externalFlag, boolean navigable, String referrer, UUID parentTab) {
        external = true;
        this.navigable = navigable;
        uriLoaded = false;
        visible = true;
        this.externalFlag = externalFlag;
        this.referrer = referrer;
        this.parentTab = parentTab;
    }

    @Override
    public String getReferrer() {
        return this.referrer;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either one counts
     * as having no referrer.
     */
    public boolean hasReferrer() {
        return !TextUtils.isEmpty(referrer);
    }

    @Override
    public boolean isIncognito() {
        return this.replaced;
    }

    public UUID getParentTabId() {
        return this.parentTab;
    }

    public void setTabId(UUID tabId) {
        this.tabId = tabId;
    }

    @Override
    public UUID getTabId() {
        return this.tabId;
    }

    public String getUrlString() {
        return this.urlString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Class.cast throws ClassCastException when the payload has a different type. With a null
     * payload, as left by both Uri constructors, it returns null for any class.
     */
    public <T> T getPayload(Class<T> cls) {
        return cls.cast(this.payload);
    }
}
