package unnamed;

import android.webkit.WebBackForwardList;

import java.util.ArrayList;
import java.util.List;

class NavigationHistory {

    public final List<String> urls;

    private NavigationHistory(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Keeps entries from 0 up to the current index, dropping forward entries, and uses each item's
     * original URL. A size of 5 with current index 2 gives 3 URLs.
     */
    public static NavigationHistory fromBackForwardList(WebBackForwardList list) {
        if (list == null) return null;
        if (list.getSize() == 0 || list.getCurrentIndex() < -1) return null;
        List<String> urls = new ArrayList<>(list.getSize());
        for (int i = 0; i <= list.getCurrentIndex(); i++) {
            String url = list.getItemAtIndex(i).getOriginalUrl();
            urls.add(url);
        }
        return new NavigationHistory(urls);
    }

    public static NavigationHistory fromUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) return null;
        return new NavigationHistory(urls);
    }
}
