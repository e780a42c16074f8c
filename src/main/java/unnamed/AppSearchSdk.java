/*
 * Holds process-wide setup for the suggest client and its settings store. initialize must run
 * first: it builds one Config, wiring the suggest request executor and parser factory together
 * with a click-log reporter factory, and keeps the settings provider. getSettings and
 * getSuggestClient then read these static fields and throw IllegalStateException while they are
 * still null.
 */
package unnamed;

import java.util.concurrent.Executors;

/**
 * Init API
 */
public final class AppSearchSdk {

    /**
     * Non-null once initialize has run. A second initialize (a new Application in the same
     * process, as under a test host) replaces it.
     */
    private static Config config;
    /**
     * Set together with config by initialize; getSettings asks it for a store on every call.
     */
    private static ValueStoreProvider settingsProvider;

    public static void initialize(RequestExecutorProvider<SuggestResponse> requestExecutorProvider,
                                  StreamParserFactory<SuggestResponse> requestProvider,
                                  String appName, String appVersion, String device_id,
                                  IdGenerator idGenerator, ValueStoreProvider settingsProvider) {
        // Each call creates a new single-thread executor for click logging, so reports from
        // senders of one factory run one at a time in submission order; debug is always passed as
        // true, which SuggestRequest sends as mob=1.
        config = new Config(
                requestExecutorProvider,
                requestProvider,
                new ClickLogSenderFactory(Executors.newSingleThreadExecutor(), new HttpRequestFactory<ClickLogSender.ClickResponse>(true)),
                true, appName, appVersion, device_id, idGenerator);
        AppSearchSdk.settingsProvider = settingsProvider;
    }

    public static ValueStore getSettings() {
        if (settingsProvider == null) {
            throw new IllegalStateException("Not initialized");
        }
        return settingsProvider.getStore();
    }

    /**
     * Returns a new builder on every call, each built on the same Config.
     */
    public static SuggesterBuilder getSuggestClient() {
        if (config == null) {
            throw new IllegalStateException("Not initialized");
        }
        return new Suggester.DefaultSuggesterBuilder(config);
    }

    static class Config {

        final RequestExecutorProvider<SuggestResponse> executorProvider;
        final StreamParserFactory<SuggestResponse> requestProvider;
        final MetricsProvider senderFactory;
        final int mode;
        final int requestCode;
        final boolean debug;
        final String appName;
        final String appVersion;
        final String appToken;
        final IdGenerator logger;

        Config(RequestExecutorProvider<SuggestResponse> requestExecutorProvider,
               StreamParserFactory<SuggestResponse> requestProvider,
               MetricsProvider senderFactory,
               boolean debug, String appName, String appVersion, String device_id,
               IdGenerator idGenerator) {
            // mode and requestCode are fixed values, not taken from the arguments; device_id is
            // kept as appToken and idGenerator as logger.
            mode = 0;
            requestCode = 2873;
            this.executorProvider = requestExecutorProvider;
            this.requestProvider = requestProvider;
            this.senderFactory = senderFactory;
            this.debug = debug;
            this.appName = appName;
            this.appVersion = appVersion;
            this.appToken = device_id;
            this.logger = idGenerator;
        }
    }


}
