/*
 * Runs one suggestion session: DefaultSuggesterBuilder turns its settings into SuggesterParams and
 * a Suggester, which then creates request builders, sends requests asynchronously through the
 * configured request executor, and on close hands its SuggestMetrics to the configured reporter.
 * After close, newSession, suggest and any further close throw IllegalStateException. The optional
 * ValueStore is read once in build, so each Suggester keeps the cached value it started with. Each
 * SuggesterParams takes a new session id from config.logger and records its start time.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Suggester {
    private final SuggesterParams params;
    private final SuggestMetrics metrics;
    /**
     * Set once by close and never cleared, so a closed Suggester cannot be reused.
     */
    private boolean closed;

    Suggester(SuggesterParams params) {
        this.params = params;
        // Metrics are created once per Suggester with a fixed type and app id, filled in from
        // params, and reported on close.
        this.metrics = new SuggestMetrics(
                0,
                2873,
                params.config.appName,
                params.sessionId,
                params.cursor,
                params.cachedValue);
    }

    public SuggestBuilder newSession() {
        ensureOpen();
        // Each call returns a new request builder that receives this Suggester's params object.
        return new SuggestRequest.SuggestRequestBuilder(params);
    }

    public void suggest(RequestProvider<SuggestResponse> provider, Executor executor, ResultCallback<SuggestResponse> callback) {
        ensureOpen();
        // The provider builds the request; the executor and callback are passed to the config's
        // request executor unchanged.
        params.config.executorProvider.getRequestExecutor().executeAsync(provider.getRequest(),
                executor,
                callback);
    }

    /**
     * Closes the suggester and reports its metrics.
     */
    public void close() {
        // markClosed runs first, so a second close throws before reporting and the metrics are
        // reported at most once; if the report throws, the suggester still stays closed.
        markClosed();
        params.config.senderFactory.getReporter().report(metrics);
    }

    private void markClosed() {
        ensureOpen();
        closed = true;
    }

    private void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    public SuggestMetrics getMetrics() {
        return metrics;
    }

    /**
     * Settings snapshot in final fields, plus a session id and start time fixed when it is
     * constructed.
     */
    static class SuggesterParams {
        final String cachedValue;
        final AppSearchSdk.Config config;
        final String endpoint;
        final long startTime;
        final String sessionId;

        final boolean fuzzy;
        final boolean spellCheck;
        final boolean highlight;
        final int limit;
        final int cursor;
        final String language;
        final String prefix;
        final String suffix;
        final String secondarySuffix;
        final double longitude;
        final double latitude;

        SuggesterParams(
                AppSearchSdk.Config config,
                String cachedValue,
                String endpoint,
                boolean fuzzy,
                boolean spellCheck,
                boolean highlight,
                int limit,
                int cursor,
                String language,
                String prefix,
                String suffix,
                String secondarySuffix,
                double longitude,
                double latitude) {
            // build creates new params each time, so every Suggester gets its own session id.
            this.sessionId = config.logger.generate();
            this.startTime = System.currentTimeMillis();
            this.config = config;
            this.cachedValue = cachedValue;
            this.endpoint = endpoint;
            this.fuzzy = fuzzy;
            this.spellCheck = spellCheck;
            this.highlight = highlight;
            this.limit = limit;
            this.cursor = cursor;
            this.language = language;
            this.prefix = prefix;
            this.suffix = suffix;
            this.secondarySuffix = secondarySuffix;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

    /**
     * Collects settings with defaults of fuzzy and spell check on, limit 5, cursor 0, language ru
     * and no location, then turns them into a Suggester in build; one builder can build several
     * Suggesters.
     */
    static class DefaultSuggesterBuilder implements SuggesterBuilder {
        private String prefix;
        private String suffix;
        private final boolean highlight = false; // not supported yet
        private String secondarySuffix;
        // The system property "suggest.url" replaces the endpoint, e.g. with a local server.
        private String endpoint = System.getProperty("suggest.url", "https://suggest.example/suggest/suggest-endings");
        private final AppSearchSdk.Config apiConfig;
        private boolean fuzzy = true;
        private boolean spellCheck = true;
        private int limit = 5;
        private int cursor = 0;
        private String language = "ru";
        private ValueStore cache = null;
        /**
         * NaN in both coordinates stands for no location until setLocation is called.
         */
        private double longitude = Double.NaN;
        private double latitude = Double.NaN;

        DefaultSuggesterBuilder(AppSearchSdk.Config config) {
            this.apiConfig = config;
        }

        @Override
        public Suggester build() {
            final String value;
            final ValueStore cache = this.cache;
            // With no cache set the cached value is null; the store is read only here, so later
            // writes to it do not reach this Suggester.
            if (cache != null) {
                value = cache.getValue();
            } else {
                value = null;
            }

            // Highlight is always passed as false, in line with the field and setHighlight.
            SuggesterParams params = new SuggesterParams(
                    apiConfig,
                    value,
                    endpoint,
                    fuzzy,
                    spellCheck,
                    false /* highlight */,
                    limit,
                    cursor,
                    language,
                    prefix,
                    suffix,
                    secondarySuffix,
                    longitude,
                    latitude);
            return new Suggester(params);
        }

        @Override
        public SuggesterBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        @Override
        public SuggesterBuilder setCursor(int cursor) {
            this.cursor = cursor;
            return this;
        }

        @Override
        public SuggesterBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        @Override
        public SuggesterBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        @Override
        public SuggesterBuilder setSecondarySuffix(String secondarySuffix) {
            this.secondarySuffix = secondarySuffix;
            return this;
        }

        @Override
        public SuggesterBuilder setLocation(double longitude, double latitude) {
            // Longitude comes first in the parameters, matching the interface, although latitude
            // is assigned first.
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        @Override
        public SuggesterBuilder setFuzzy(boolean fuzzy) {
            this.fuzzy = fuzzy;
            return this;
        }

        @Override
        public SuggesterBuilder setSpellCheck(boolean spellCheck) {
            this.spellCheck = spellCheck;
            return this;
        }

        @Override
        public SuggesterBuilder setHighlight(boolean highlight) {
            // Only true is rejected; false changes nothing and keeps the chain going.
            if (highlight) {
                throw new UnsupportedOperationException("highlight is not supported yet");
            }

            return this;
        }

        @Override
        public SuggesterBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public SuggesterBuilder setCache(ValueStore store) {
            // Passing null removes the cache, and build then passes a null cached value.
            this.cache = store;
            return this;
        }
    }
}
