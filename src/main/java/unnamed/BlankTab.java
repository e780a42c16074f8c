/*
 * A web view tab that always opens about:blank: it builds its own load parameters and takes a
 * fresh loader from the factory.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

public class BlankTab extends WebViewTab {
    public BlankTab(Activity activity, WebViewPool tabSettings, EventLogger tabHelper, IntentRouter sessionStore, ResourceLoaderFactory loaderFactory, ReferrerLoader referrerLoader) {
        super(activity, new LoadParams(Uri.parse("about:blank")), tabSettings, tabHelper, sessionStore, loaderFactory.createLoader(), referrerLoader);
    }
}
