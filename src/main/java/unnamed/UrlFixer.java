/*
 * Turns typed input into a loadable URL, or returns null. Input with a recognized scheme or a
 * user:pass@ prefix is kept; an uppercase scheme is lowercased, and spaces are escaped when the
 * result matches a web URL. Input with no scheme and no spaces that matches a web URL goes through
 * URLUtil.guessUrl. Anything else yields null. raw must be non-null.
 */
package unnamed;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlFixer {
    private static final Pattern urlPattern =
            Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|" +
                    "(?:\\S*:\\S*@))(.*)");

    public static String fixUrl(String raw) {
        raw = raw.trim();

        boolean hasSpace = raw.indexOf(' ') != -1;
        Matcher matcher = urlPattern.matcher(raw);
        if (matcher.matches()) {
            String scheme = matcher.group(1);
            String lcScheme = scheme.toLowerCase();
            if (!lcScheme.equals(scheme) && !scheme.endsWith("@")) {
                raw = lcScheme + matcher.group(2);
            }
            if (hasSpace && Patterns.WEB_URL.matcher(raw).matches()) {
                raw = raw.replace(" ", "%20");
            }
            return raw;
        }

        if (!hasSpace && Patterns.WEB_URL.matcher(raw).matches()) {
            return URLUtil.guessUrl(raw);
        }

        return null;
    }
}
