/*
 * Static helpers for the "clid" query parameter of an android Uri: they detect it, replace it, and
 * read every raw value stored for a key.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ClidUrls {
    public static boolean hasClid(Uri url) {
        for (String name : url.getQueryParameterNames()) {
            if ("clid".equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the query from scratch. Each non-clid parameter is copied with all its values,
     * grouped by name in the order getQueryParameterNames gives. One clid is then appended at the
     * end unless the given clid is null or empty. For example, ?a=1&clid=7&b=2 with "9" gives
     * ?a=1&b=2&clid=9.
     */
    public static Uri withClid(Uri url, String clid) {

        Uri.Builder newBuilder = url.buildUpon();
        newBuilder.clearQuery();

        Set<String> names = url.getQueryParameterNames();

        for (String name : names) {
            if ("clid".equals(name)) {
                continue;
            }

            List<String> values = getQueryValues(url, name);
            for (String value : values) {
                newBuilder.appendQueryParameter(name, value);
            }
        }

        if (!TextUtils.isEmpty(clid)) {
            newBuilder.appendQueryParameter("clid", clid);
        }

        return newBuilder.build();
    }

    /**
     * Scans the encoded query by hand, splitting it on '&' and comparing the URL-encoded key
     * against each name; a name with no '=' yields an empty value. Example with query
     * "a=1&clid=5&clid&b" and key "clid": "a=1" fails on length, "clid=5" adds "5", "clid" adds
     * "", "b" is skipped, and the result is ["5", ""].
     */
    public static List<String> getQueryValues(Uri url, String key) {
        if (key == null) {
            throw new NullPointerException("key");
        }

        String query = url.getEncodedQuery();
        if (query == null) {
            return Collections.emptyList();
        }

        String encodedKey;
        try {
            encodedKey = URLEncoder.encode(key, Encodings.UTF8.name());
        } catch (UnsupportedEncodingException e) {
            // Impossible.
            throw new AssertionError(e);
        }

        // Prepare for multiple parameters with the same key.
        List<String> values = new ArrayList<String>();

        int start = 0;
        do {
            int nextAmpersand = query.indexOf('&', start);
            int end = nextAmpersand != -1 ? nextAmpersand : query.length();

            int separator = query.indexOf('=', start);
            // An '=' beyond the next '&' belongs to a later pair, so this segment has no value and
            // its whole text is the name.
            if (separator > end || separator == -1) {
                separator = end;
            }

            // The length test comes first so that a longer name such as "clids" does not match
            // "clid" by prefix.
            if (separator - start == encodedKey.length() &&
                    query.regionMatches(start, encodedKey, 0, encodedKey.length())) {
                if (separator == end) {
                    values.add("");
                } else {
                    String encodedValue = query.substring(separator + 1, end);
                    String decodedValue = UriCodec.decode(encodedValue, true, Encodings.UTF8, false);
                    values.add(decodedValue);
                }
            }

            if (nextAmpersand == -1) {
                break;
            }

            start = nextAmpersand + 1;
        } while (true);

        return Collections.unmodifiableList(values);
    }
}
