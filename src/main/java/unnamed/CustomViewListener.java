/*
 * Host hooks for entering and leaving full-screen custom views, optionally with a requested
 * orientation, and for supplying a progress view while video loads.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewListener {
    void onHideCustomView();

    void onShowCustomViewWithOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    View getVideoLoadingProgressView();
}
