/*
 * Single-method contract for applying setup to a web view; WebViewSettingsConfigurator implements
 * it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.android.webview.view.YandexWebView;

public interface WebViewConfigurator
{
    void configure(@NonNull YandexWebView webView);
}
