/*
 * Sets process-wide WebView options, remote content debugging and app cache settings, and skips
 * all of it before API 19.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class WebViewSetup {
    public static void configure(Context context, AppConfig cfg) {
        if (Build.VERSION.SDK_INT < 19) {
            return;

        }
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; debugging is on for debuggable builds or when
        // the channel tag equals 2.
        boolean released = (2 == (context.getApplicationInfo().flags & 2)) || cfg.getChannelTag() == 2;
        WebView.setWebContentsDebuggingEnabled(released);
        WebView dumbView = new WebView(context);
        dumbView.getSettings().setAppCacheEnabled(true);
        dumbView.getSettings().setAppCachePath(context.getCacheDir().getPath());
        // 200 * 1048576 = 209,715,200 bytes, or 200 MiB.
        dumbView.getSettings().setAppCacheMaxSize(200 * 1048576);
    }
}
