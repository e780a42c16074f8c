/*
 * Builds new-tab page URL strings. A static factory picks the base, the chainable withClid and
 * withClid4 setters store optional values, and build appends those values as query parameters in a
 * fixed order. The two online bases read the ntp.url system property or its default and add a path
 * segment; the offline base is an HTML file in the app's assets.
 */
package unnamed;

import android.net.Uri;

/**
 * Builds new-tab page URLs from a base (online pages under the "ntp.url" setting), with optional
 * clid parameters appended.
 */
public class NtpUrlBuilder
{

    private final String baseUrl;

    private String clid;
    private String clid4;

    NtpUrlBuilder(String baseUrl)
    {
        clid = null;
        clid4 = null;
        this.baseUrl = baseUrl;
    }

    public static NtpUrlBuilder newTabPage()
    {
        // The property value gets the segment appended with no separator, so an override needs its
        // own trailing slash.
        return new NtpUrlBuilder(System.getProperty("ntp.url", "https://browser.yandex.ru/litebrowserntp/") + "default1771/");
    }

    public static NtpUrlBuilder newTabPageNoZen()
    {
        return new NtpUrlBuilder(System.getProperty("ntp.url", "https://browser.yandex.ru/litebrowserntp/") + "nozen1771/");
    }

    public static NtpUrlBuilder offlineNtp()
    {
        return new NtpUrlBuilder("file:///android_asset/" + "offline_ntp.html");
    }

    public NtpUrlBuilder withClid(String clid)
    {
        this.clid = clid;
        return this;
    }

    public NtpUrlBuilder withClid4(String clid4)
    {
        this.clid4 = clid4;
        return this;
    }

    public String build()
    {
        final Uri uri = Uri.parse(baseUrl);
        final Uri.Builder builder = uri.buildUpon();
        // A null value adds nothing. clid4 is preceded by product=litebro, so with both values set
        // the query reads clid, then product, then clid4.
        if (clid != null)
            builder.appendQueryParameter("clid", clid);
        if (clid4 != null)
            builder.appendQueryParameter("product", "litebro").appendQueryParameter("clid4", clid4);
        return builder.build().toString();
    }
}
