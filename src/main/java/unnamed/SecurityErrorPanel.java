/*
 * Shows a full-size warning overlay inside the web view when the current SSL state and
 * safe-browsing level add up to a dangerous severity, and reports the user's choice to a
 * LoadListener. Callers set the state and level first, then call updateSecurityError with the page
 * URLs. A non-dangerous result hides any overlay and clears the stored data. Allow, disallow and
 * dismiss call the stored listener, then remove the overlay and reset all state, so a listener
 * gets at most one answer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.android.webview.view.YandexWebView;

public class SecurityErrorPanel {

  private final YandexWebView webView;

  private WebViewManager.LoadListener callback;
  private String errorUrl;
  private String originalErrorUrl;
  private SecurityConstants.SecurityError securityError;

  private SecurityErrorView errorView;

  /**
   * Passed to the factory as the SSL error code; the default 0 maps to unknown severity.
   */
  private int securityState = 0;
  /**
   * Passed as the safe-browsing threat code; the default 7 maps to unknown, so with both defaults
   * no overlay is shown.
   */
  private int securityLevel = 7;

  /**
   * Set only by showErrorView and cleared only by resetState; hideErrorView on its own leaves it
   * true.
   */
  private boolean visible;

  public SecurityErrorPanel(YandexWebView webView) {
    this.webView = webView;
  }

  public void setSecurityState(int state) {
    securityState = state;
  }

  public void setSecurityLevel(int level) {
    securityLevel = level;
  }

  public void updateSecurityError(WebViewManager.LoadListener callback, String url, String originalUrl) {
    // The state is the first argument, so it is read as the SSL code, and the level as the threat
    // code. Example: state 1 and level 3 map to 0 and 1, which combine to 1, so the overlay is
    // shown.
    this.securityError = SecurityErrorFactory.createSecurityError(securityState, securityLevel, url, originalUrl);

    // Only a dangerous severity (1) shows the error view.
    if (securityError.severity == 0
        || securityError.severity == 2
        || securityError.severity == 3) {

      // The error is cleared even when nothing is visible, and an open overlay is taken down
      // without notifying its listener.
      this.securityError = null;
      if (isErrorVisible()) {
        hideErrorView();
        resetState();
      }

      return;
    }

    // With no listener, a dangerous result stays in securityError and nothing is shown.
    if (callback == null) {
      return;
    }

    if (url == null) {
      Logger.fail("We assume there should be url or original url when security error occur. But both url and original url are null when security state changed to " + securityError.url);
      return;
    }

    // Replacing a visible overlay drops the previous listener without calling it.
    if (isErrorVisible()) {
      hideErrorView();
    }

    this.callback = callback;
    this.errorUrl = url;
    this.originalErrorUrl = originalUrl;

    showErrorView();
  }

  private void showErrorView() {
    Context context = webView.getContext();

    // A fresh view is inflated on each show, and its title and message are chosen from
    // securityError, so that field must be set before this call.
    errorView = new SecurityErrorView(context);
    errorView.getTitleView().setText(getErrorTitle(context));
    errorView.getMessageView().setText(getErrorMessage(context));
    errorView.getAllowButton().setOnClickListener(this::onAllowClicked);
    errorView.getDisallowButton().setOnClickListener(this::onDisallowClicked);

    // Added on top of the web view content and filling the whole view.
    webView.addView(errorView.getRootView(), new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    ));

    visible = true;
  }

  /**
   * The listener is told first; then the overlay is removed and every field cleared, so the
   * listener is not called a second time.
   */
  private void onAllowClicked(View view) {
    if (callback != null) {
      callback.onGranted();
    }

    hideErrorView();
    resetState();
  }

  private void onDisallowClicked(View view) {
    if (callback != null) {
      callback.onDenied();
    }

    hideErrorView();
    resetState();
  }

  private String getErrorMessage(Context context) {
    if (securityError == null) {
      Logger.fail("Security error reason is null.");
      return "";
    }

    // Only the dangerous threat values take the safe-browsing text; the rest fall through to the
    // SSL text. If sslError is also 0, the text is empty.
    if (SecurityErrorFactory.isSecurityWarning(securityError.sbThreat) && securityError.sbThreat != 6) {
      return context.getString(LbroResources.String.lbro_security_error_sb_dialog_message, UrlUtils.getHostFromUrl(securityError.url));
    } else if (securityError.sslError != 0) {
      return context.getString(LbroResources.String.lbro_security_error_ssl_dialog_message, UrlUtils.getHostFromUrl(securityError.url));
    } else {
      Logger.fail("Wrong security error reason.");
    }

    return "";
  }

  private String getErrorTitle(Context context) {
    if (securityError == null) {
      Logger.fail("Security error reason is null.");
      return "";
    }

    // Uses the same test as getErrorMessage, so the title and the message always describe the same
    // cause.
    if (SecurityErrorFactory.isSecurityWarning(securityError.sbThreat) && securityError.sbThreat != 6) {
      return context.getString(LbroResources.String.lbro_security_error_sb_dialog_title);
    } else if (securityError.sslError != 0) {
      return context.getString(LbroResources.String.lbro_security_error_ssl_dialog_title);
    } else {
      Logger.fail("Wrong security error reason.");
    }

    return "";
  }

  /**
   * Removes only the view; the listener, the URLs and the visible flag remain until resetState.
   */
  private void hideErrorView() {
    if (errorView != null) {
      webView.removeView(errorView.getRootView());
      errorView = null;
    }
  }

  /**
   * Also removes the view itself, so it does its job even without a prior hideErrorView.
   */
  private void resetState() {
    if(errorView != null) {
      webView.removeView(errorView.getRootView());
      errorView = null;
    }

    visible = false;

    callback = null;
    errorUrl = null;
    originalErrorUrl = null;
    securityError = null;
  }

  public boolean isErrorVisible() {
    return visible;
  }

  /**
   * Counts as a refusal: a listener that is still waiting gets onDenied.
   */
  public void dismiss() {
    if(callback != null) {
      callback.onDenied();
    }
    hideErrorView();
    resetState();
  }

  /**
   * Null unless an error has been shown since the last reset.
   */
  public String getUrl() {
    return errorUrl;
  }

  public String getOriginalUrl() {
    return originalErrorUrl;
  }
}
