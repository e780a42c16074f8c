/*
 * Applies fixed settings to a web view: multiple windows, overview mode and wide viewport are
 * turned on, the user agent comes from UserAgentProvider, and third-party cookies are accepted.
 * The user agent is fetched on each configure call, so every view gets the provider's value at
 * that moment.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.webkit.WebSettings;

import com.yandex.android.webview.view.YandexWebView;

import javax.inject.Inject;

public class WebViewSettingsConfigurator
        implements WebViewConfigurator
{

    private final UserAgentProvider userAgentProvider;

    @Inject
    public WebViewSettingsConfigurator(UserAgentProvider userAgentProvider)
    {
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public void configure(@NonNull YandexWebView webView)
    {
        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(userAgentProvider.getUserAgent());

        webView.setAcceptThirdPartyCookies(true);
    }
}
