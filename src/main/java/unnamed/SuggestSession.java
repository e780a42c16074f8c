/*
 * Owns one suggestion session's life cycle and its latest response. Locale and location are set
 * only while stopped. start builds a Suggester from them, query sends requests through the
 * executor while started, and stop closes and resets everything; checkState enforces this order
 * with IllegalStateException. Callbacks are posted to the main looper, where onResult keeps a
 * response only if the session is running and the response is for the current query.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class SuggestSession {

	/**
	 * Carries the query and request id of one request so onResult can match the response. Errors
	 * report a null result.
	 */
	class ResultCallback  implements unnamed.ResultCallback<SuggestResponse> {
		final int requestId;
		final String query;

		ResultCallback(final String query, final int requestId) {
			this.requestId = requestId;
			this.query = query;
		}

		@Override
		public void onSuccess(final SuggestResponse result) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					onResult(query, requestId, result);
				}
			});
		}

		@Override
		public void onError(final Exception e) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					onResult(query, requestId, null);
				}
			});
		}
	}

	interface Listener {
		void onSuggestionsChanged();
	}

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Listener listener;
	private final Executor executor;

	private String country;
	private String language;
	private String locale;
	private Double longitude;
	private Double latitude;
	private String region;
	private Integer radius;

	/**
	 * Numbers requests from 0; reset sets it back to 0 on stop.
	 */
	private int requestCounter = 0;
	private int pageSize = 10;

	private SuggestResponse result;
	private String query;
	private Suggester session;

	SuggestSession(final Executor executor, final Listener listener) {
		// With no executor given, requests run on a new single-thread executor.
		this.executor = executor == null
				? Executors.newSingleThreadExecutor() : executor;
		this.listener = listener;
	}

	void setLocale(final String locale) {
		checkState(false);
		this.locale = locale;
	}

	void setLocation(final Double latitude, final Double longitude) {
		checkState(false);
		this.longitude = longitude;
		this.latitude = latitude;
	}

	boolean isStarted() {
		return session != null;
	}

	void start(final ValueStore store) {
		checkState(false);

		final SuggesterBuilder sessionBuilder = AppSearchSdk.getSuggestClient()
				.setFuzzy(false)
				.setHighlight(false)
				.setSpellCheck(false)
				.setLimit(pageSize)
				.setCache(store);

		// Each optional setting is applied only when set. Latitude and longitude are applied only
		// as a pair, with longitude passed first.
		if (null != radius) {
			sessionBuilder.setCursor(radius);
		}

		if (!TextUtils.isEmpty(language)) {
			sessionBuilder.setLanguage(language);
		}

		if (!TextUtils.isEmpty(country)) {
			sessionBuilder.setPrefix(country);
		}

		if (!TextUtils.isEmpty(locale)) {
			sessionBuilder.setSuffix(locale);
		}

		if (!TextUtils.isEmpty(region)) {
			sessionBuilder.setSecondarySuffix(region);
		}

		if (null != latitude && null != longitude) {
			sessionBuilder.setLocation(longitude, latitude);
		}

		session = sessionBuilder.build();
	}

	void query(final String query, final int cursor) {
		checkState(true);

		if (session == null) {
			return;
		}

		// Repeating the current query, null included, sends nothing.
		if (TextUtils.equals(query, this.query)) {
			return;
		}

		final SuggestMetrics metrics = session.getMetrics();

		// Records the kind of edit made to the previous query. E.g. ca to cat records add, cat to
		// ca records del, cat to do records del twice, and cat to dog records del then add.
		if (query == null) {
			metrics.addEntryUnselected("clear");
		} else if (this.query == null) {
			metrics.addEntryUnselected("add");
		} else if (this.query.length() < query.length()) {
			if (!query.startsWith(this.query)) {
				metrics.addEntryUnselected("del");
			}
			metrics.addEntryUnselected("add");
		} else if (this.query.length() > query.length()) {
			if (!this.query.startsWith(query)) {
				metrics.addEntryUnselected("del");
			}
			metrics.addEntryUnselected("del");
		} else {
			metrics.addEntryUnselected("del").addEntryUnselected("add");
		}
		this.query = query;

		final SuggestBuilder builder = session.newSession()
				.withPosition(cursor).withPart(query);

		// The id is marked shown before sending. onResult marks it used when a non-error response
		// arrives, even a stale one.
		final int requestId = requestCounter;
		++requestCounter;

		metrics.setQuery(query)
				.setCursor(cursor)
				.markShown(requestId);

		session.suggest(builder, executor, new ResultCallback(query, requestId));
	}

	void stop() {
		checkState(true);

		query = null;

		if (null != session) {
			session.close();
		}

		reset();
	}

	SuggestResponse getResult() {
		return result;
	}

	void clearResult() {
		result = null;
	}

	private void checkState(final boolean started) {
		if (started && session == null) {
			throw new IllegalStateException("Session is not started");
		}

		if (!started && session != null) {
			throw new IllegalStateException("Session is started");
		}
	}

	private void reset() {
		session = null;
		query = null;
		result = null;
		requestCounter = 0;
	}

	/* UI Thread */
	void onResult(final String query, final int requestId, final SuggestResponse result) {

		// Responses that arrive after stop are dropped.
		if (null == session) {
			return;
		}

		if (null != result) {
			session.getMetrics().markUsed(requestId);
		}

		// Only a response to the current query is kept and shown.
		if (!TextUtils.equals(query, this.query)) {
			return;
		}

		// An error for the current query arrives as null and clears the shown result.
		this.result = result;
		listener.onSuggestionsChanged();
	}
}
