/*
 * Static helpers that wipe the platform's cookies, web storage, form data and the WebView cache.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

public class WebDataCleaner {

  public static void clearCookies(Context context) {
    CookieManager cookieManager = CookieManager.getInstance();
    // From API 22 all cookies are removed and then flushed; older levels wrap the removal of all
    // cookies and session cookies in a sync session and then force a sync.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      cookieManager.removeAllCookies(null);
      cookieManager.flush();
    } else {
      CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
      cookieSyncMngr.startSync();
      cookieManager.removeAllCookie();
      cookieManager.removeSessionCookie();
      cookieSyncMngr.stopSync();
      cookieSyncMngr.sync();
    }
  }
  
  public static void clearWebStorage(Context context) {
    try {
      WebStorage.getInstance().deleteAllData();
      WebViewDatabase.getInstance(context).clearFormData();
    } catch (AndroidRuntimeException | UnsupportedOperationException e) {
      Logger.logException(e);
    }
  }
  
  public static void clearWebViewCache(Context context) {
    // A new WebView is created only because clearCache is an instance method; passing true also
    // deletes the cache files on disk.
    WebView webView = new WebView(context);
    boolean includeDiskFiles = true;
    webView.clearCache(includeDiskFiles);
  }
}
