package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Covers dotted IPv4 with octets from 0 to 255, full eight-group IPv6, and IPv6 compressed
     * with ::.
     */
    private static final Pattern ipAddressPattern = Pattern.compile
            (
                    "^(((([1]?\\d)?\\d|2[0-4]\\d|25[0-5])\\.){3}(([1]?\\d)?\\d|2[0-4]\\d|25[0-5]))" +
                            "|([\\da-fA-F]{1,4}(\\:[\\da-fA-F]{1,4}){7})" +
                            "|(([\\da-fA-F]{1,4}:){0,5}::([\\da-fA-F]{1,4}:){0,5}[\\da-fA-F]{1,4})$",
                    Pattern.CASE_INSENSITIVE);

    private static final String HTTP_PREFIX = "http://";

    private static final String HTTPS_PREFIX = "https://";

    private static final String WWW_PATTERN = "www.";

    private static final String HTTP_SCHEME_PATTERN = "(?i)^www\\.(?=.{2,}\\..{2,})";

    public static boolean isIpAddress(String address) {
        Matcher m = ipAddressPattern.matcher(address);
        return m.find();
    }

    public static String withHttpPrefix(String url) {
        return prependSchemeIfMissing(url, HTTP_PREFIX);
    }

    private static String prependSchemeIfMissing(String url, String scheme) {
        final String lowercaseUrl = url.toLowerCase(Locale.ENGLISH);
        final boolean hasHttpsPrefix = lowercaseUrl.startsWith(HTTPS_PREFIX);

        return (lowercaseUrl.startsWith(HTTP_PREFIX) || hasHttpsPrefix) ? url : scheme + url;
    }

    public static String stripSchemeAndWww(String url) {
        final String result = removeWww(removeHttps(removeHttp(url)));
        if (result.endsWith("/")) {
            return result.substring(0, result.length() - 1);
        }

        return result;
    }

    public static String removeLeadingWww(String host) {
        return host.replaceFirst(HTTP_SCHEME_PATTERN, "");
    }

    public static boolean hasHttpScheme(String url) {
        return url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX);
    }

    public static boolean isHttpsUrl(String url) {
        return url.startsWith(HTTPS_PREFIX);
    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith(HTTP_PREFIX);
    }

    public static String getHostFromUrl(String url) {
        url = UriCodec.decodeIdn(url);

        Uri uri = Uri.parse(url);
        return getHost(uri);
    }

    public static String getHost(Uri uri) {
        if(uri == null) {
            return null;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        if (host.startsWith("www.")) {
            String withoutWww = host.substring("www.".length());
            if (!TextUtils.isEmpty(withoutWww)) {
                host = withoutWww;
            }
        }

        return host;
    }

    public static String getDisplayNameFromUrl(String url) {
        url = UriCodec.decodeIdn(url);

        Uri uri = Uri.parse(url);
        return getDisplayName(uri);
    }

    public static String getDisplayName(Uri uri) {
        String host = getHost(uri);
        if (TextUtils.isEmpty(host)) {
            return uri.toString();
        }

        if (isIpAddress(host)) {
            return host;
        }

        StringBuilder sb = new StringBuilder();

        char firstChar = host.charAt(0);
        char capitalizedFirstChar = Character.toUpperCase(firstChar);
        sb.append(capitalizedFirstChar);

        int lastIndexOfDot = host.lastIndexOf('.');
        if (lastIndexOfDot > 0) {
            sb.append(host.substring(1, lastIndexOfDot));
        } else {
            sb.append(host.substring(1));
        }

        return sb.toString();
    }

    public static boolean isUrlOrHostMatch(String url, String target) {
        if (target.equals(url)) {
            return true;
        } else {
            return target.equals(UrlUtils.stripSchemeAndWww(url));
        }
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }

        // This is only an assertion: long URLs are still matched, and any runtime failure in the
        // pattern is logged and counted as not a web URL.
        Logger.assertFalse("Too big url can produce stack overflow in Patterns.WEB_URL.matcher(url).matches()",
                url.length() > 8 * 1024);

        try {
            return Patterns.webUrl.matcher(url).matches();
        } catch (RuntimeException e) {
            Logger.logException(e);
            return false;
        }
    }

    private static String removeHttp(String url) {
        return removePrefix(url, HTTP_PREFIX);
    }

    private static String removeHttps(String url) {
        return removePrefix(url, HTTPS_PREFIX);
    }

    private static String removeWww(String url) {
        return removePrefix(url, WWW_PATTERN);
    }

    private static String removePrefix(String url, String prefix) {
        return url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    public static String getSecondLevelDomain(String url) {
        url = stripSchemeAndWww(url.trim());

        final int endIndex = url.indexOf('/');
        if (endIndex > 0) {
            url = url.substring(0, endIndex);
        }

        final int surfIndex = url.lastIndexOf('.');
        if (surfIndex <= 0) {
            return url;
        }

        final int domainIndex = url.lastIndexOf('.', surfIndex - 1);
        if (domainIndex <= 0) {
            return url;
        }

        return url.substring(domainIndex + 1);
    }

    public static int countDomainLevels(String url) {
        String host = getHostFromUrl(url);
        if (TextUtils.isEmpty(host)) {
            return 1;
        }

        if(isIpAddress(host)) {
            return 1;
        }

        int dotCount = 0;
        for (int i = 0; i < host.length(); i++) {
            if ('.' == host.charAt(i)) {
                dotCount++;
            }
        }

        return dotCount + 1;
    }

    public static boolean isSuspiciousUrl(final String address) {
        if (address == null) {
            return false;
        }

        // Lowercased with the English locale so that matching does not depend on the device
        // locale; find accepts a match anywhere in the URL.
        final String url = address.toLowerCase(Locale.ENGLISH);

        return Patterns.suspiciousUrl.matcher(url).find();
    }
}
