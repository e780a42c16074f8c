/*
 * Loads URLs into web views and adds a Referer header only when the given referrer passes
 * isServiceUrl. The header value is cut down to the referrer's scheme and host, and the scheme
 * becomes http when an https referrer leads to an http URL. loadRequest handles new-window
 * requests: if referrers are judged unsupported or the referrer is a service URL, it loads the
 * transport's URL itself with the built header; otherwise it attaches the new view to the
 * transport. Support is decided once, from the API level and the installed WebView package, and
 * then cached.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.android.webview.view.YandexWebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReferrerLoader
{

    private final Application application;
    /**
     * Cached result of checkWebViewVersion; it stays false unless a branch there sets it.
     */
    private boolean refererSupported;
    /**
     * Set once the check has run, so the package lookup happens at most once per instance.
     */
    private boolean versionChecked;

    @Inject
    public ReferrerLoader(Application context)
    {
        this.application = context; // this is application
    }

    public void loadUrl(@NonNull YandexWebView webView, @NonNull String url, @Nullable String referer)
    {
        String newReferer = buildReferer(url, referer);
        loadUrlWithReferer(webView, url, newReferer);
    }

    public void loadRequest(@NonNull YandexWebView nextWebView, @NonNull NewWindowTransport webViewTransport, @Nullable String referer)
    {
        // If the transport has no URL, control falls through to attachWebView even when the header
        // path was chosen.
        if (!isRefererSupported() || isServiceUrl(referer))
        {
            final String transposrtUrl = webViewTransport.getUrl();
            if (transposrtUrl != null)
            {
                String newReferer = buildReferer(transposrtUrl, referer);
                loadUrlWithReferer(nextWebView, transposrtUrl, newReferer);
                return;
            }
        }
        webViewTransport.attachWebView(nextWebView);
    }

    @Nullable
    private String buildReferer(@NonNull String url, @Nullable String referer)
    {
        // A null, empty or non-service referrer gives null, which makes loadUrlWithReferer load
        // without any header.
        if (TextUtils.isEmpty(referer))
            return null;
        if (isServiceUrl(referer))
            return buildRefererUrl(url, referer);

        return null;
    }

    private boolean isServiceUrl(@Nullable String url)
    {
        return url != null && YandexUrls.isYandexHost(url);
    }

    private String buildRefererUrl(@NonNull String url, @NonNull String referer)
    {
        final Uri refererUri = Uri.parse(referer);
        String scheme = refererUri.getScheme();
        if (shouldUseHttp(url, referer))
            scheme = "http";

        // Only the scheme and host are kept: an https referrer with a path and query, used for an
        // http URL, becomes the http scheme plus the referrer's host.
        return new Uri.Builder().scheme(scheme).authority(refererUri.getHost()).build().toString();
    }

    private boolean shouldUseHttp(@NonNull String url, @NonNull String referer)
    {
        return UrlUtils.isHttpsUrl(referer) && UrlUtils.isHttpUrl(url);
    }

    private void loadUrlWithReferer(@NonNull YandexWebView webView, @NonNull String url, @Nullable String referer)
    {
        // A null referer means a plain load; otherwise the extra header map holds only Referer.
        if (referer == null)
        {
            webView.loadUrl(url);
        }
        else
        {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            webView.loadUrlWithHeaders(url, extraHeaders);
        }
    }

    private boolean isRefererSupported()
    {
        checkWebViewVersion();
        return refererSupported;
    }

    private void checkWebViewVersion()
    {
        if (versionChecked)
            return;

        // Below LOLLIPOP, referrers are never supported. From M on, they are supported when the
        // WebView package is not found or its versionCode exceeds 250000000. In between, they are
        // supported only when the package is found and is above that value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            refererSupported = false;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PackageInfo webViewPackage = getWebViewPackageInfo();
            if (webViewPackage == null || webViewPackage.versionCode > 250000000)
                refererSupported = true;
        }
        else
        {
            PackageInfo webViewPackage = getWebViewPackageInfo();
            if (webViewPackage != null && webViewPackage.versionCode > 250000000)
                refererSupported = true;
        }
        versionChecked = true;
    }

    @Nullable
    private PackageInfo getWebViewPackageInfo()
    {
        PackageInfo info;
        try
        {
            // Any exception from the lookup, including a missing package, yields null.
            info = application.getPackageManager().getPackageInfo("com.google.android.webview", 0);
        }
        catch (Exception e)
        {
            info = null;
        }
        return info;
    }

}
