/*
 * Persists per-site permission decisions as booleans in a private SharedPreferences file opened
 * lazily on first use. Keys join the permission name with the URL's second-level domain from
 * UrlUtils, so pages that share that domain share one decision.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PagePermissionStore {
    private final Context context;
    private SharedPreferences prefs;

    @Inject
    public PagePermissionStore(Context context) {
        this.context = context;
    }

    /**
     * Tells an absent entry apart from a stored false, which getPermission cannot, since it
     * defaults to false.
     */
    public boolean hasPermission(String url, String permission) {
        return getPrefs().contains(buildKey(url, permission));
    }

    public boolean getPermission(String url, String permission) {
        return getPrefs().getBoolean(buildKey(url, permission), false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getPermission sees the new value.
     */
    public void setPermission(String url, String permission, boolean allowed) {
        getPrefs().edit()
                .putBoolean(buildKey(url, permission), allowed)
                .apply();
    }

    /**
     * Removes every stored decision in the file, not just one site's.
     */
    public void clear() {
        getPrefs().edit()
                .clear()
                .apply();
    }

    private String buildKey(String url, String permission) {
        return permission + UrlUtils.getSecondLevelDomain(url);
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getApplicationContext()
                    .getSharedPreferences("page_permissions_file", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
