package unnamed;

import android.text.TextUtils;

import com.yandex.android.webview.view.YandexWebView;

class NavigationController implements NavigationActions {
	/**
	 * Shared instance of the no-op actions.
	 */
	static final NavigationActions NO_OP = new NavigationActions.NoOpNavigationActions();
	private final YandexWebView webView;
	private final EventLogger eventLogger;
	
	NavigationController(YandexWebView view, EventLogger logger) {
		webView = view;
		eventLogger = logger;
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	/**
	 * Returns false and does nothing when navigation is not possible. Both URLs are read before
	 * the navigation call.
	 */
	public boolean goBack() {
		boolean result = canGoBack();
		if (result) {
			String urlNext = webView.getNextBackUrl();
			String urlRefer = webView.getUrl();
			navigateBack(urlNext, urlRefer, "back");
			webView.goBack();
		}
		return result;
	}
	
	/**
	 * Shared by back and forward; the label becomes the reported event. An empty URL is reported
	 * and nothing is logged, but the navigation still proceeds.
	 */
	private void navigateBack(String urlNext, String urlRefer, String navigation) {
		if (TextUtils.isEmpty(urlNext)) {
			Logger.reportError("Url is empty! For " + navigation);
			return;
		}
		
		if (TextUtils.isEmpty(urlRefer)) {
			Logger.reportError("urlRefer is empty! For " + navigation);
			return;
		}
		
		logNavigation(navigation, urlRefer);
	}

	public boolean canGoForward() {
		return webView.canGoForward();
	}

	public boolean goForward() {
		boolean result = canGoForward();
		if (result) {
			String urlNext = webView.getNextForwardUrl();
			String urlRefer = webView.getUrl();
			navigateBack(urlNext, urlRefer, "forward");
			webView.goForward();
		}
		return result;
	}

	/**
	 * Only the forward menu item asks this, for its availability.
	 */
	public boolean isSecure() {
		return canGoForward();
	}

	/**
	 * A tab with history stays open after a URL is handed to another app.
	 */
	public boolean handlesNavigation() {
		return canGoBack();
	}

	public void stopLoading() {
		webView.stop();
	}

	public void reload() {
		// The event is reported before the reload call.
		eventLogger.reportEvent("refresh-button");
		webView.reload();
	}
	
	private void logNavigation(String navigation, String urlRefer) {		
		eventLogger.reportEvent(navigation);
		eventLogger.reportReferer(urlRefer);
	}
}
