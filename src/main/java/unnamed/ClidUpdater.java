/*
 * Keeps clid parameters in stored bookmark URLs current: whenever ClidStore reports a change, it
 * reads the clid named "clid7" and, if that value is non-empty, has BookmarkCache rewrite every
 * row tagged with that clid name through ClidUrls.withClid.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClidUpdater {
        private final BookmarkCache bookmarkCache;
        private final ClidStore clidSource;

        @Inject
        public ClidUpdater(final BookmarkCache bookmarkCache, final ClidStore clidSource) {
                this.bookmarkCache = bookmarkCache;
                this.clidSource = clidSource;
                clidSource.addListener(() -> updateClid());
        }

        private void updateClid() {
                String clidName = "clid7";
                final String clid = clidSource.getClid(clidName);
                // An empty or null clid is logged and leaves the stored URLs untouched.
                if (TextUtils.isEmpty(clid)) {
                        Logger.log("Empty clid " + clidName);
                        return;
                }
                // The rewrite runs on the cache's executor, and the cache is cleared at once.
                bookmarkCache.applyClidRewrite(clidName, url -> appendClid(clid, url));
        }

        private static String appendClid(final String clid, final String url) {
                // Runs once per matching row, parsing the stored URL and rebuilding it as a
                // string.
                return ClidUrls.withClid(Uri.parse(url), clid).toString();
        }
}
