/*
 * Turns a finished suggest session's metrics into a click-log GET request and sends it off the
 * caller's thread. report hands the work to the executor, where buildRequest writes the metrics as
 * key=value path segments, using buildTimes and buildTpahLog for the two composite values, and the
 * request executor runs the result. The response carries nothing: its parser returns one shared
 * empty object, and any failure is only logged.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

final class ClickLogSender implements MetricsCallback {

    static final String TAG = "ads";

    private static final String CLICK_URL = "https://clicks.example/clck/jclck";
    final RequestExecutor<ClickResponse> requestExecutor;
    private final Executor executor;

    ClickLogSender(Executor executor, RequestExecutor<ClickResponse> requestExecutor) {
        this.executor = executor;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void report(final SuggestMetrics metrics) {
        // Runs on the executor so the caller never waits on the network; any exception from
        // building or executing, including I/O errors, is caught and logged, and the returned
        // ClickResponse is dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ClickLogSender.this.requestExecutor.execute(buildRequest(metrics));
                } catch (Exception e) {
                    Log.e(ClickLogSender.TAG, "Exception while request execution", e);
                }
            }
        });
    }

    ClickLogRequest buildRequest(SuggestMetrics metrics) {
        // Captured once so since_first_change and since_last_change are measured against the same
        // instant.
        long timeStamp = System.currentTimeMillis();
        // The system property "clicklog.url" replaces the base URL, e.g. with a local server.
        Uri.Builder requestBuilder = Uri.parse(System.getProperty("clicklog.url", CLICK_URL)).buildUpon();
        // These segments go in fixed order with their values unencoded; path shows the selected
        // index one-based, so index 0 becomes p1.
        requestBuilder.appendEncodedPath("dtype=" + metrics.getCategory())
                .appendEncodedPath("pid=" + metrics.getType())
                .appendEncodedPath("cid=" + metrics.getAppId())
                .appendEncodedPath("path=" + metrics.getLanguage() + "." + metrics.getState() + ".p" + (metrics.getSelectedIndex() + 1) + "." + metrics.getKind());

        // times is left out when nothing was shown, since buildTimes then returns null.
        String times = buildTimes(metrics.getShownAt(), metrics.getUsedAt());
        if (times != null) {
            requestBuilder.appendEncodedPath("times=" + times);
        }
        String prev_query = metrics.getCachedValue();
        if (!TextUtils.isEmpty(prev_query)) {
            // Free-text values are percent-encoded, leaving only letters, digits and _-!.~'()*
            // unescaped, because appendEncodedPath adds them as they are.
            requestBuilder.appendEncodedPath("prev_query=" + Uri.encode(prev_query, "_-!.~'()*"));
        }

        String text = metrics.getSource();
        if (!TextUtils.isEmpty(text)) {
            requestBuilder.appendEncodedPath("text=" + Uri.encode(text, "_-!.~'()*"));
        }

        String user_input = metrics.getQuery();
        if (!TextUtils.isEmpty(user_input)) {
            requestBuilder.appendEncodedPath("user_input=" + Uri.encode(user_input, "_-!.~'()*"));
        }

        int pos = metrics.getCursor();
        if (pos >= 0) {
            requestBuilder.appendEncodedPath("pos=" + pos);
        }

        List<SuggestMetrics.TimedSuggestion> entries = metrics.getEntries();
        // ratio checks text for null, not emptiness: user_input "ca", text "cat" and three entries
        // give ratio=2.3.3, an empty text gives ratio=<input length>.0.<entries>, and a null text
        // gives ratio=0. getEntries must be non-null, since buildTpahLog also reads it.
        if (text != null) {
            requestBuilder.appendEncodedPath("ratio=" + (user_input != null ? user_input.length() : 0) + "." + text.length() + "." + entries.size());
        } else {
            requestBuilder.appendEncodedPath("ratio=0");
        }
        requestBuilder.appendEncodedPath("since_first_change=" + (timeStamp - metrics.getFirstEntryAt()))
                .appendEncodedPath("since_last_change=" + (timeStamp - metrics.getLastEntryAt()))
                .appendEncodedPath("suggest_reqid=" + metrics.getEndpoint());

        // exprt lists the shown ids joined by commas, e.g. [4, 7] becomes 4,7; getShownIds must be
        // non-null.
        List<Integer> shownIds = metrics.getShownIds();
        if (!shownIds.isEmpty()) {
            requestBuilder.appendEncodedPath("exprt=" + TextUtils.join(",", shownIds));
        }

        // tpah_log also keeps commas unescaped so its nested list stays readable; the * segment
        // always closes the path.
        requestBuilder.appendEncodedPath("region=" + metrics.getLimit())
                .appendEncodedPath("tpah_log=" + Uri.encode(buildTpahLog(entries), "_-!.~'()*,"))
                .appendEncodedPath("version=1.0")
                .appendEncodedPath("*");
        return new ClickLogRequest(requestBuilder.build());
    }

    /**
     * Builds one number per shown position in ascending key order of shownAt: the used time minus
     * the shown time, or 0 if never used, joined by dots. For shownAt {1:100, 3:250} and usedAt
     * {3:400} the result is 0.150. Returns null when shownAt is empty.
     */
    private String buildTimes(SparseIntArray shownAt, SparseIntArray usedAt) {
        int last = shownAt.size() - 1;
        if (last < 0) {
            return null;
        }
        StringBuilder times = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            int pos = shownAt.keyAt(i);
            int at = shownAt.valueAt(i);
            int position = usedAt.indexOfKey(pos);
            if (position >= 0) {
                times.append(usedAt.valueAt(position) - at);
            } else {
                times.append(0);
            }
            if (i < last) {
                times.append(".");
            }
        }
        return times.toString();
    }

    /**
     * Formats entries as a bracketed list of [text,pN,timestamp] triples with one-based positions,
     * e.g. [[ca,p1,120],[cat,p2,340]]; an empty list gives []. Text is inserted as it is.
     */
    private String buildTpahLog(List<SuggestMetrics.TimedSuggestion> timedSuggestions) {
        StringBuilder time_list = new StringBuilder();
        time_list.append("[");
        int last = timedSuggestions.size() - 1;
        for (int i = 0; i <= last; i++) {
            SuggestMetrics.TimedSuggestion timedSuggestion = timedSuggestions.get(i);
            time_list.append("[");
            time_list.append(timedSuggestion.text);
            time_list.append(",");
            time_list.append("p");
            time_list.append(timedSuggestion.position + 1);
            time_list.append(",");
            time_list.append(timedSuggestion.timestamp);
            time_list.append("]");
            if (i < last) {
                time_list.append(",");
            }
        }
        time_list.append("]");
        return time_list.toString();
    }

    /**
     * Fixed GET request for a prebuilt URI with null headers; all instances share one parser.
     */
    static class ClickLogRequest implements HttpRequest2<ClickResponse> {

        private static final ResponseParser<ClickResponse> PARSER = new ClickResponseParser();
        private final Uri uri;

        ClickLogRequest(Uri uri) {
            this.uri = uri;
        }

        @Override
        public Uri getUri() throws InterruptedException {
            return uri;
        }

        @Override
        public ResponseParser<ClickResponse> getParser() {
            return PARSER;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getHeaders() {
            return null;
        }
    }

    /**
     * Declared with the raw ResponseParser type; parse delegates to parseResponse, which does not
     * read the stream and returns the same empty ClickResponse every time.
     */
    static class ClickResponseParser implements ResponseParser {

        private static final ClickResponse EMPTY = new ClickResponse();

        @Override
        public ApiResponse parse(InputStream inputStream) throws IOException, RequestException {
            return parseResponse(inputStream);
        }

        public ClickResponse parseResponse(InputStream inputStream) throws IOException, RequestException {
            return EMPTY;
        }
    }

    static class ClickResponse implements ApiResponse {

    }
}
