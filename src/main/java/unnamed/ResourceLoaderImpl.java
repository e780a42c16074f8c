/*
 * Answers a browser's question of how to treat a navigation by looking up a level for its URL. If
 * no level is known, it schedules a background SafeBrowsingTask whose parsed response is reported
 * later. Only one request is pending at a time: a navigation to another URL or a page clear
 * cancels it, and a response for the pending URL clears it. The callback and pendingRequest fields
 * are shared by onNavigationRequest, the wrapped callback and onPageCleared.
 */
package unnamed;

import android.text.TextUtils;

public class ResourceLoaderImpl implements BrowserCallbacks {

	private final TaskScheduler resourceCache;
	private final SecurityLevelCache resultStore;
	private ResponseCallback callback;
	private final StreamResponseParser streamResponseParser;
	private SafeBrowsingTask pendingRequest;

	public ResourceLoaderImpl(TaskScheduler resourceCache, SafeBrowsingParser responseParser,
							  SecurityLevelCache resultStore, StreamReader streamReader) {
		this.resourceCache = resourceCache;
		this.resultStore = resultStore;
		this.streamResponseParser = new StreamResponseParser(responseParser, streamReader);
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		return resultStore.hasCachedLevel(url);
	}

	@Override
	public void onNavigationRequest(String url, ChoiceCallback callback) {
		// With a request in flight, an empty URL is ignored and the page's callback is never
		// called. A repeat of the in-flight URL also returns without wiring this new callback, so
		// only the first caller hears the result.
		if (pendingRequest != null) {
			String pendingUrl = pendingRequest.getUrl();

			if (TextUtils.isEmpty(url)) {
				return;
			}

			// The same request is already running; do not cancel it.
			if (!TextUtils.isEmpty(pendingUrl) && pendingUrl.equals(url)) {
				return;
			}

			resourceCache.cancel(pendingRequest);
			pendingRequest = null;
		}

		// A URL with a cached level is answered with choice 6 at once, before any stored level is
		// read.
		boolean overrideLoading = shouldOverrideUrl(url);
		if (overrideLoading) {
			callback.onChoice(6);
			return;
		}

		int level = resultStore.getLevel(url);

		// 7 means no level is known yet.
		if (level != 7) {
			callback.onChoice(level);
			// No request needed.
			return;
		}

		setCallback(callback, url);
		startRequest(url);
	}

	@Override
	public void onPageCleared() {
		if (pendingRequest != null) {
			resourceCache.cancel(pendingRequest);
			pendingRequest = null;
			callback = null;
		}
	}

	private void startRequest(String url) {
		Logger.log("Callback is null!", callback);

		if (callback == null) {
			// Without a callback there is nobody to deliver the result to.
			return;
		}

		pendingRequest = new SafeBrowsingTask(callback, streamResponseParser, url);
		resourceCache.schedule(pendingRequest);
	}

	private void setCallback(final ChoiceCallback callback, final String url) {
		// Wrapped in ResponseCallback, which saves a code other than 7 in the level cache before
		// this inner callback runs.
		this.callback = new ResponseCallback(resultStore, url, new ChoiceCallback() {
			@Override
			public void onCancel() {
				callback.onCancel();
			}

			@Override
			public void onChoice(int choice) {
				// A request that has its answer is done, so the next navigation to its URL asks
				// again.
				if (pendingRequest != null && url.equals(pendingRequest.getUrl())) {
					resourceCache.cancel(pendingRequest);
					pendingRequest = null;
				}
				callback.onChoice(choice);
			}
		});
	}

	@Override
	public void onErrorCode(String url, int errorCode) {
		resultStore.cacheLevel(url, errorCode);
	}

}
