/*
 * Creates YandexWebView instances on the injected activity. Each view is configured by
 * WebViewConfigurator and then given overlay scrollbars. WebViewPool calls newView each time it
 * needs a new pooled view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.yandex.android.webview.view.YandexWebView;

import javax.inject.Inject;

public class WebViewFactory {
    private final Activity create;
    private final WebViewConfigurator webViewClient;

    @Inject
    public WebViewFactory(Activity activity, final WebViewConfigurator yandexWebViewClient) {
        this.create = activity;
        this.webViewClient = yandexWebViewClient;
    }

    public YandexWebView newView() {
        YandexWebView webView = new YandexWebView(create);
        webViewClient.configure(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return webView;
    }
}
