/*
 * Carries a pending new-window request: the target URL, and the platform message whose
 * WebViewTransport must receive the new view. While the delegate callback runs, attachWebView
 * stores the wrapped view's WebView in the transport and sends the message. markDelegateReturned
 * ends that window, after which attachWebView trips its assertion. isTransportSent reports whether
 * the message was sent.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

public final class NewWindowTransport {
  private boolean inDelegateCallback = true;
  private boolean transportSent;
  private final Message resultMessage;
  private final String targetUrl;
  
  NewWindowTransport(Message resultMessage, String targetUrl) {
    this.resultMessage = resultMessage;
    this.targetUrl = targetUrl;
  }
  
  public String getUrl() {
    return targetUrl;
  }
  
  public void attachWebView(YandexWebView webView) {
    Logger.assertTrue(
        "Cannot use transport after onCreateWindow called. This method must be called inside " +
        "delegate callback",
        inDelegateCallback
    );
    
    // The message obj is cast to WebViewTransport, so any other object throws ClassCastException.
    WebView.WebViewTransport realTransport = (WebView.WebViewTransport) resultMessage.obj;
    realTransport.setWebView(webView.getWebView());
    resultMessage.sendToTarget();
    transportSent = true;
  }
  
  void markDelegateReturned() {
    this.inDelegateCallback = false;
  }
  
  boolean isTransportSent() {
    return this.transportSent;
  }
}
