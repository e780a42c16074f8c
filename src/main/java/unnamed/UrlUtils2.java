/*
 * Static URL helpers: checking for and stripping a mobile subdomain prefix, a non-slash path check
 * through java.net.URL, and a last-path-segment check through Android's Uri.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils2 {
    public static boolean isMobileUrl(String url) {
        return url.startsWith("m.") || url.startsWith("mobile.");
    }

    /**
     * Works on host-style strings: m.example.com gives example.com. A string that starts with a
     * scheme matches neither prefix and comes back unchanged.
     */
    public static String stripMobilePrefix(final String url) {
        if (url.startsWith("m.")) {
            return url.substring(2);
        }
        if (url.startsWith("mobile.")) {
            return url.substring("mobile.".length());
        }
        return url;
    }

    public static boolean hasPath(String url) {
        try {
            return !TextUtils.isEmpty(new URL(url).getPath().replace("/", ""));
        } catch (MalformedURLException e) {
            Logger.log("Wrong url! Url = " + url);
            return false;
        }
    }

    public static boolean hasLastPathSegment(UnifiedUrlRef unifiedUrl) {
        Uri uri = Uri.parse(unifiedUrl.getUrl());
        // Null for a bare host, or for a path made only of slashes.
        return uri.getLastPathSegment() != null;
    }
}
