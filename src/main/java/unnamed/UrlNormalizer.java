/*
 * normalize first gives the url a scheme and strips a leading www through normalizeScheme, encodes
 * the host with UriCodec.encodeIdn, then rebuilds urls that have an authority with normalized
 * scheme, lower-cased www-free authority and non-empty path. Urls without an authority come back
 * as they stand after the first two steps.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Normalizes urls: lower-cases scheme and host, maps https to http and uses "/" for an empty path.
 */
public class UrlNormalizer {

    public static String normalize(String url) {
        final String withScheme = UriCodec.encodeIdn(normalizeScheme(url));
        final Uri uri = Uri.parse(withScheme);

        final String authority = uri.getAuthority();
        final String scheme = uri.getScheme();
        final String path = uri.getPath();

        final String normPath = TextUtils.isEmpty(path) ? "/" : path;

        if (authority == null) {
            // Urls with no authority, such as data: and javascript:, return here, so their scheme
            // and path keep their case.
            return withScheme;
        }

        final Uri.Builder builder = uri.buildUpon();
        // Missing scheme or https in any case becomes http, http stays, and any other scheme is
        // lower-cased: HTTPS gives http, FTP gives ftp.
        builder.scheme(scheme == null || scheme.equalsIgnoreCase("https") ? "http" : scheme.equals("http") ? scheme : scheme
                .toLowerCase(Locale.ENGLISH));
        builder.encodedAuthority(UrlUtils.removeLeadingWww(authority.toLowerCase(Locale.ENGLISH)));
        builder.path(normPath);

        final Uri normalizedUri = builder.build();
        return normalizedUri.toString();
    }

    private static String normalizeScheme(String url) {
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String authority = uri.getAuthority();

        final String result;

        // A dot in the scheme means Uri took a host as the scheme, as in example.com:8080, so it
        // is treated as missing.
        boolean emptyScheme = scheme == null || scheme.contains(".");
        if (emptyScheme) {
            result = UrlUtils.withHttpPrefix(UrlUtils.removeLeadingWww(url));
        } else {
            String lowerScheme = scheme.toLowerCase(Locale.ENGLISH);
            switch (lowerScheme) {
                case "https":
                case "http":
                case "file":
                case "data":
                case "javascript":
                case "intent":
                    // data: and javascript: URLs have no authority to strip.
                    result = authority == null ? url : uri.buildUpon().encodedAuthority(UrlUtils.removeLeadingWww(authority)).toString();
                    break;
                // Any other scheme, such as localhost in localhost:3000, is taken as host text and
                // gets the http prefix.
                default:
                    result = UrlUtils.withHttpPrefix(UrlUtils.removeLeadingWww(url));
                    break;
            }
        }
        return result;
    }
}
