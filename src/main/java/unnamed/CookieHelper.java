/*
 * Wraps the platform cookie store to persist cookies, switch third-party cookies on or off for a
 * given WebView and report whether cookies are accepted, choosing the platform call by API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CookieHelper {

    /**
     * Shared by all instances, so flushes from any helper run one at a time off the calling
     * thread.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final CookieSyncManager cookieSyncManager;
    private final CookieManager cookieManager;

    public CookieHelper(Context context) {
        cookieManager = CookieManager.getInstance();
        // Created on every API level, though it is only used below API 22 for syncing.
        cookieSyncManager = CookieSyncManager.createInstance(context);
    }

    public void flushCookies() {
        // From API 22 the flush runs on the background executor; older levels sync directly on the
        // calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            EXECUTOR.execute(cookieManager::flush);
        } else {
            cookieSyncManager.sync();
        }
    }

    public void setThirdPartyCookiesEnabled(final boolean enabled, final WebView webView) {
        // Below Lollipop the call is skipped, so the setting has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.setAcceptThirdPartyCookies(webView, enabled);
    }

    public boolean isCookieAccepted() {
        return cookieManager.acceptCookie();
    }
}
