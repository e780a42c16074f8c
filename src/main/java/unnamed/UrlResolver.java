/*
 * Builds the search URL for a query and adds the stored clid1 value through ClidUrls.
 */
package unnamed;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Turns words typed in the omnibox, or sent by another app, into the URL of the search page, with
 * the search clid. The search page's address is the system property "search.url".
 */
public class UrlResolver {
    private static final String SEARCH_URL = "https://search.example/search";

    private final ClidStore clidStore;

    @Inject
    public UrlResolver(ClidStore clidStore) {
        this.clidStore = clidStore;
    }

    public Uri resolve(String query) {
        return getSearchUri(query);
    }

    public Uri getSearchUri(String query) {
        // The property is read on every call, and SEARCH_URL is used when it is unset. The query
        // goes into the text parameter, encoded by appendQueryParameter.
        Uri uri = Uri.parse(System.getProperty("search.url", SEARCH_URL)).buildUpon()
                .appendQueryParameter("text", query)
                .build();
        return ClidUrls.withClid(uri, clidStore.getClid("clid1"));
    }
}
