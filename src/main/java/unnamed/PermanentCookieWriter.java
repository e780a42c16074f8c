/*
 * Merges name/value entries into the yp cookie of a fixed set of hosts, one host for each entry of
 * domainSuffixes. For each host, setCookieForDomain reads the current cookie string from
 * CookieManager, splits it into pairs and unpacks the yp value into YpEntry objects. It then drops
 * old entries equal to the new ones, adds the new ones, serializes the set back and writes it for
 * the dot-prefixed domain. Finally it persists the cookies, using flush on API 22 and later or
 * CookieSyncManager.sync before that.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PermanentCookieWriter
{
    /**
     * Each suffix is appended to one fixed host prefix in setCookies, so all six hosts receive the
     * same entries.
     */
    private static final String[] domainSuffixes = {".by", ".com", ".com.tr", ".kz", ".ru", ".ua"};

    private final CookieManager cookieManager;
    private final CookieSyncManager syncManager;

    PermanentCookieWriter(Context context)
    {
        cookieManager = CookieManager.getInstance();
        syncManager = CookieSyncManager.createInstance(context);
    }

    void setCookies(Map<String, String> cookieValues)
    {
        // The map is converted once into YpEntry objects built with the two-argument constructor,
        // and the same list is reused for every host.
        List<YpEntry> unparsedCookieValues = new ArrayList<>();
        for (String cookieName : cookieValues.keySet())
        {
            unparsedCookieValues.add(new YpEntry(cookieName, cookieValues.get(cookieName)));
        }
        for (String domainSuffix : domainSuffixes)
        {
            setCookieForDomain("yandex" + domainSuffix, unparsedCookieValues);
        }
    }

    @SuppressWarnings("deprecation")
    private void setCookieForDomain(String domain, List<YpEntry> cookieValues)
    {
        // getCookie can return null or empty for a host with no cookies; both become an empty
        // string, so parsing yields no pairs and the yp set starts empty.
        String rawCookieValues = cookieManager.getCookie("https://" + domain);
        if (TextUtils.isEmpty(rawCookieValues))
            rawCookieValues = "";
        List<CookiePair> cookies = parseCookies(rawCookieValues);
        CookiePair ypCookie = findByName(cookies, "yp");

        // Without an existing yp cookie the set stays empty, so only the new entries are written.
        Set<YpEntry> unpackedCookieValues = new HashSet<>();
        if (ypCookie != null)
            unpackedCookieValues = parseYpEntries(ypCookie.value);
        // Existing yp entries are loaded first; a new entry replaces the one of the same name.
        unpackedCookieValues.removeAll(cookieValues);
        unpackedCookieValues.addAll(cookieValues);
        // The read above uses the https URL of the bare host, while the write targets the
        // leading-dot domain so the cookie also covers subdomains.
        cookieManager.setCookie("." + domain, "yp=" + serialize(unpackedCookieValues));
        // API 22 and later persist through CookieManager.flush; older versions use the deprecated
        // sync manager created in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            cookieManager.flush();
        else
            syncManager.sync();
    }

    /**
     * Splits a Cookie header string on ';' and trims each part before splitting it on '='. A part
     * that does not give exactly two pieces, such as "a=b=c" or "a=", is dropped, so "yp=1.x.y;
     * s=2" yields the pairs (yp, 1.x.y) and (s, 2).
     */
    private List<CookiePair> parseCookies(String cookieString)
    {
        List<CookiePair> result = new ArrayList<>();
        for (String rawCookie : cookieString.split(";"))
        {
            if (TextUtils.isEmpty(rawCookie))
                continue;
            String[] nameAndValue = rawCookie.trim().split("=");
            if (nameAndValue.length != 2)
                continue;
            result.add(new CookiePair(nameAndValue[0], nameAndValue[1]));
        }

        return result;
    }

    // The yp cookie holds entries "%timestamp%.%key%.%value%" separated by '#'
    private Set<YpEntry> parseYpEntries(String ypValue)
    {
        Set<YpEntry> ypEntries = new HashSet<>();
        for (String rawEntry : ypValue.split("#"))
        {
            if (TextUtils.isEmpty(rawEntry))
                continue;
            // Splitting on literal dots turns "12345.did.abc" into timestamp 12345, name did and
            // value abc; a name or value containing a dot gives more than three parts, and the
            // entry is skipped.
            String[] keyAndValue = rawEntry.split("\\.");
            if (keyAndValue.length != 3)
                continue;
            // A non-numeric timestamp is logged and only that entry is dropped; parsing continues
            // with the rest.
            try
            {
                ypEntries.add(new YpEntry(keyAndValue[1], keyAndValue[2], Long.parseLong(keyAndValue[0])));
            }
            catch (NumberFormatException e)
            {
                Logger.error("Can't parse permanent cookie value.", e);
            }
        }

        return ypEntries;
    }

    private String serialize(Set<YpEntry> ypEntries)
    {
        StringBuilder ypBuilder = new StringBuilder();
        int index = 0;
        for (YpEntry ypEntry : ypEntries)
        {
            // Entries with an empty name or value are left out of the serialized cookie.
            if (TextUtils.isEmpty(ypEntry.name) || TextUtils.isEmpty(ypEntry.value))
                continue;
            ypBuilder.append(ypEntry.timestamp);
            ypBuilder.append(".");
            ypBuilder.append(ypEntry.name);
            ypBuilder.append(".");
            ypBuilder.append(ypEntry.value);
            if (index != ypEntries.size() - 1)
                ypBuilder.append("#");
            index++;
        }
        return ypBuilder.toString();
    }

    /**
     * Linear search that returns the first pair whose name equals needle exactly, case included,
     * or null when none does.
     */
    @Nullable
    private <T extends CookiePair> T findByName(List<T> cookies,
                                                String needle)
    {
        for (T cookie : cookies)
        {
            if (cookie.name.equals(needle))
            {
                return cookie;
            }
        }
        return null;
    }
}
