/*
 * Decides what happens to a URL the browser was asked to open, after parsing it as an
 * intent-scheme URI. It may return false so the caller keeps the load, hand the intent back to the
 * app through IntentRouter as a new tab, or start another activity directly. launchUrl chooses the
 * path, and resolveFallbackIntent and buildMarketIntent supply the outside intent when no tab is
 * opened. startInPackage sends that intent with the parent tab id attached. A true result means
 * the URL was sent elsewhere; false covers chrome-scheme URLs, plain web URLs, intents nothing
 * resolves, and any exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ExternalUrlOpener implements OriginPermissionChecker {
    private static final Uri MARKET_URI = Uri.parse("market://details");
    private final Context context;
    private final UUID parentTabId;
    private final IntentRouter router;

    public ExternalUrlOpener(Context context, UUID parentTabId, IntentRouter router) {
        this.context = context;
        this.parentTabId = parentTabId;
        this.router = router;
    }

    @Override
    public boolean hasPermission(String url, boolean createNewTab) {
        // The scheme is lowercased first so that "CHROME:" or "HTTPS:" compare equal to the
        // lowercase literals checked below.
        Uri parsedUri = normalizeScheme(Uri.parse(url));

        if (isChromeUri(parsedUri)) {
            return false;
        }

        // Both forms are passed on: the raw string is reparsed as an intent URI, while the Uri
        // keeps the outer scheme, which differs from the intent's scheme for intent: URLs.
        return launchUrl(url, parsedUri, createNewTab);
    }

    private boolean launchUrl(String url, Uri parsedUri, boolean createNewTab) {
        try {
            String packageName = this.context.getPackageName();
            Intent parsedIntent = parseIntentUrl(url);

            PackageManager packageManager = this.context.getPackageManager();

            String scheme = parsedIntent.getScheme();
            boolean shouldCreateNewTab = false;

            if (scheme != null && isWebScheme(scheme)) {
                if (createNewTab) {
                    shouldCreateNewTab = true;
                } else {
                    ResolveInfo resolveInfo = packageManager.resolveActivity(parsedIntent, 0);
                    shouldCreateNewTab = resolveInfo != null && packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName);
                }
            }

            if (shouldCreateNewTab) {
                // A plain web URL returns false here so the caller loads it itself. Only
                // intent-style URLs that wrap a web address go to the router, tagged with
                // create_new_tab and this package name.
                if (isWebUri(parsedUri)) {
                    return false;
                } else {
                    parsedIntent.putExtra("create_new_tab", true);
                    parsedIntent.putExtra("com.android.browser.application_id", packageName);
                    this.router.handleNewIntent(parsedIntent);
                    return true;
                }
            } else {
                // Any intent that does not become a tab goes through resolveFallbackIntent. A null
                // result there means nothing fit, so false is returned.
                Intent restrictedIntent = resolveFallbackIntent(parsedUri, parsedIntent, packageManager);
                if (restrictedIntent == null) {
                    return false;
                } else {
                    startInPackage(packageName, restrictedIntent);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error("Error occurred when trying to send Intent", e);
            return false;
        }
    }

    private Intent parseIntentUrl(String url) throws URISyntaxException {
        // makeBrowsable is applied to the selector as well as the main intent, because a set
        // selector is what Android uses to find the target activity.
        Intent baseIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        makeBrowsable(baseIntent);
        Intent selector = baseIntent.getSelector();
        if (selector != null) {
            baseIntent.setSelector(makeBrowsable(selector));
        }
        return baseIntent;
    }

    private void startInPackage(String packageName, Intent intent) {
        String scheme = intent.getScheme();
        if (scheme != null && isWebScheme(scheme)) {
            intent.putExtra("create_new_tab", true);
        }

        intent.putExtra("com.android.browser.application_id", packageName);
        intent.addFlags(268435456);
        // The UUID is stored as a Serializable extra.
        intent.putExtra("parent_tab_id", this.parentTabId);
        this.context.startActivity(intent);
    }

    private Intent makeBrowsable(Intent intent) {
        // Adding BROWSABLE means only activities whose filters declare that category can match.
        // Clearing the component stops a class named inside the URL from being targeted directly.
        // Both changes mutate the intent, which is then returned.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        return intent;
    }

    private Intent resolveFallbackIntent(Uri uri, Intent baseIntent, PackageManager packageManager) throws URISyntaxException {
        List<ResolveInfo> resolved = packageManager.queryIntentActivities(baseIntent, 64);
        // When nothing handles the intent, a browser_fallback_url extra with a web scheme wins and
        // becomes a plain browsable VIEW intent. Otherwise a market intent is built only if the
        // intent names a package; with neither, the result is null.
        if (resolved.isEmpty()) {
            String fallbackUrl = baseIntent.getStringExtra("browser_fallback_url");
            Uri fallbackUri = fallbackUrl != null ? normalizeScheme(Uri.parse(fallbackUrl)) : null;
            if (fallbackUri != null && isWebUri(fallbackUri)) {
                return makeBrowsable(new Intent("android.intent.action.VIEW", fallbackUri));
            } else {
                return baseIntent.getPackage() != null ? this.buildMarketIntent(baseIntent) : null;
            }
        } else {
            // For a web URL, another app is used only if some result matched with a bit of
            // 0x500000 set and its filter names a concrete host. A filter whose hosts are all "*"
            // counts as having none, so a handler that accepts any host does not take the URL.
            if (isWebUri(uri)) {
                for (ResolveInfo info : resolved) {
                    boolean specificMatch = (info.match & 0x500000) != 0;
                    boolean onlyWildcardAuthorities = hasOnlyWildcardAuthorities(info.filter);
                    if (specificMatch && !onlyWildcardAuthorities) {
                        return baseIntent;
                    }
                }

                return null;
            }

            // For a non-web scheme, any resolved activity is enough and the intent is returned
            // unchanged.
            return baseIntent;
        }
    }

    private Intent buildMarketIntent(Intent baseIntent) {
        String referrer = null;
        String installApplicationPackage = baseIntent.getPackage();
        // getPackage is non-null here because the only caller checks it first. For
        // "com.foo&utm=x&referrer=abc" the id becomes "com.foo" and the referrer "abc". If several
        // parts contain "referrer=", the last one wins, and the text after "referrer=" is taken
        // even when it appears mid-part.
        int installReferrerStartIndex = baseIntent.getPackage().indexOf("&");
        if (installReferrerStartIndex != -1) {
            installApplicationPackage = baseIntent.getPackage().substring(0, installReferrerStartIndex);

            for (String refData : baseIntent.getPackage().substring(installReferrerStartIndex + 1).split("&")) {
                int referrerIndex = refData.indexOf("referrer=");
                if (referrerIndex != -1) {
                    referrerIndex = referrerIndex + 9;
                    referrer = refData.substring(referrerIndex);
                }
            }
        }

        // The market_referrer extra falls back to the fixed default when it is missing or empty.
        // It is decoded with Uri.decode before appendQueryParameter encodes it again, so an
        // already-encoded value is not encoded twice.
        String marketReferrer = this.getMarketReferrer(baseIntent, "com.example.browser.lite");

        Intent intent = new Intent("android.intent.action.VIEW",
                MARKET_URI
                        .buildUpon()
                        .appendQueryParameter("id", installApplicationPackage)
                        .appendQueryParameter("referrer", Uri.decode(marketReferrer))
                        .build());

        // The referrer taken from the package text goes into a separate extra and never into the
        // query.
        if (referrer != null) {
            intent.putExtra("com.android.referrer", referrer);
        }

        return intent;
    }

    private String getMarketReferrer(Intent baseIntent, String defaultReferrer) {
        SilentIntentWrapper silentIntent = new SilentIntentWrapper(baseIntent);
        String rawReferrer = silentIntent.getStringExtraSafely("market_referrer");
        return TextUtils.isEmpty(rawReferrer) ? defaultReferrer : rawReferrer;
    }

    private boolean hasOnlyWildcardAuthorities(IntentFilter intentFilter) {
        // A null filter, or one with no authority iterator, counts as wildcard-only, so such
        // results never pass the host check in resolveFallbackIntent.
        if (intentFilter == null) {
            return true;
        } else {
            Iterator<IntentFilter.AuthorityEntry> iterator = intentFilter.authoritiesIterator();
            if (iterator == null) {
                return true;
            } else {
                while (iterator.hasNext()) {
                    IntentFilter.AuthorityEntry authorityEntry = iterator.next();
                    if (!"*".equals(authorityEntry.getHost())) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    private boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return isWebScheme(scheme);
    }

    private boolean isWebScheme(String scheme) {
        // The comparison is exact-case and null-safe: a null scheme gives false.
        return "http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme);
    }

    private boolean isChromeUri(Uri uri) {
        String scheme = uri.getScheme();
        return "chrome".equals(scheme);
    }

    private Uri normalizeScheme(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri;
        } else {
            // Locale.US keeps lowercasing independent of the device locale. A scheme that is
            // already lowercase returns the same Uri object.
            String normalizedScheme = scheme.toLowerCase(Locale.US);
            return scheme.equals(normalizedScheme) ? uri : uri.buildUpon().scheme(normalizedScheme).build();
        }
    }
}
