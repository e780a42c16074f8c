/*
 * Builds and represents a GET request to the suggest endpoint. SuggestRequestBuilder collects the
 * query part and cursor position, then getRequest combines them with the shared SuggesterParams
 * and Config into a query string and wraps the URI in a SuggestRequest. The request adds an OAuth
 * Authorization header only when a token is given, and makes a new SuggestionParser around a fresh
 * stream parser each time its parser is asked for.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parametrized suggest request
 */
class SuggestRequest implements HttpRequest2<SuggestResponse> {
    private final Uri uri;
    private final Map<String, String> headers;
    private final StreamParserFactory<SuggestResponse> parserProvider;

    SuggestRequest(Uri uri, StreamParserFactory<SuggestResponse> parserProvider, String token) {
        this.uri = uri;
        this.parserProvider = parserProvider;
        // An empty or null token leaves headers null rather than an empty map, so callers must
        // accept a null header map.
        if (!TextUtils.isEmpty(token)) {
            this.headers = new HashMap<String, String>();
            headers.put("Authorization", "OAuth " + token);
        } else {
            headers = null;
        }
    }

    @Override
    public Uri getUri() throws InterruptedException {
        return uri;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public ResponseParser<SuggestResponse> getParser() {
        // A new parser is made per call, so no parser state is shared between calls.
        return new SuggestionParser(parserProvider.createParser());
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    static class SuggestRequestBuilder implements SuggestBuilder {

        /**
         * -1 means no position was set, and getRequest then omits pos.
         */
        private int position = -1;
        private String part;
        final Suggester.SuggesterParams params;

        SuggestRequestBuilder(Suggester.SuggesterParams params) {
            this.params = params;
        }

        /**
         * Set query part
         *
         * @param part current query
         * @return this builder instance
         */
        public SuggestRequestBuilder setPart(String part) {
            this.part = part;
            return this;
        }

        /**
         * Set cursor position
         *
         * @param position cursor position
         * @return this builder instance
         */
        public SuggestRequestBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        @Override
        public SuggestBuilder withPosition(int position) {
            return setPosition(position);
        }

        @Override
        public SuggestBuilder withPart(String part) {
            return setPart(part);
        }

        @Override
        public HttpRequest2<SuggestResponse> getRequest() {
            // appendQueryParameter percent-encodes each value; a null part is sent as an empty
            // part= parameter, and v is always 4.
            Uri.Builder requestBuilder = Uri.parse(params.endpoint).buildUpon()
                    .appendQueryParameter("suggest_reqid", params.sessionId)
                    .appendQueryParameter("srv", params.config.appName)
                    .appendQueryParameter("uil", params.language)
                    .appendQueryParameter("mob", params.config.debug ? "1" : "0")
                    .appendQueryParameter("v", String.valueOf(4))
                    .appendQueryParameter("hl", params.highlight ? "1" : "0")
                    .appendQueryParameter("fact", params.fuzzy ? "1" : "0")
                    .appendQueryParameter("tpah", params.spellCheck ? "1" : "0")
                    .appendQueryParameter("part", TextUtils.isEmpty(part) ? "" : part);
            // Read once to measure input_time_ms against params.startTime.
            long timeStamp = System.currentTimeMillis();
            if (!TextUtils.isEmpty(params.cachedValue)) {
                requestBuilder.appendQueryParameter("prev_query", params.cachedValue);
            }
            // lr is sent for any non-zero cursor, negative ones included.
            if (params.cursor != 0) {
                requestBuilder.appendQueryParameter("lr", String.valueOf(params.cursor));
            }
            if (position >= 0) {
                requestBuilder.appendQueryParameter("pos", String.valueOf(position));
            }
            if (params.limit > 0) {
                requestBuilder.appendQueryParameter("full_text_count", String.valueOf(params.limit));
            }
            // Coordinates are sent only when both are set (not NaN), rounded to two decimals with
            // a dot whatever the device locale, so 55.7558 becomes 55.76.
            if (!Double.isNaN(params.longitude) && !Double.isNaN(params.latitude)) {
                requestBuilder.appendQueryParameter("lat", String.format(Locale.US, "%.2f", params.latitude));
                requestBuilder.appendQueryParameter("lon", String.format(Locale.US, "%.2f", params.longitude));
            }
            // appVersion goes out as uuid and appToken as device_id.
            if (!TextUtils.isEmpty(params.config.appVersion)) {
                requestBuilder.appendQueryParameter("uuid", params.config.appVersion);
            }
            if (!TextUtils.isEmpty(params.config.appToken)) {
                requestBuilder.appendQueryParameter("device_id", params.config.appToken);
            }
            if (!TextUtils.isEmpty(params.suffix)) {
                requestBuilder.appendQueryParameter("yu", params.suffix);
            }
            if (!TextUtils.isEmpty(params.secondarySuffix)) {
                requestBuilder.appendQueryParameter("passport_uid", params.secondarySuffix);
            }
            // A negative value, meaning startTime lies after now, omits input_time_ms.
            long inputTime = timeStamp - params.startTime;
            if (inputTime >= 0) {
                requestBuilder.appendQueryParameter("input_time_ms", String.valueOf(inputTime));
            }
            // params.prefix is passed as the token, so it decides whether the Authorization header
            // is set.
            return new SuggestRequest(requestBuilder.build(), params.config.requestProvider, params.prefix);
        }

    }
}
