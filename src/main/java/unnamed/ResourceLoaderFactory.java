/*
 * Holds the scheduler, parser, level cache and stream reader in one singleton and hands out a new
 * ResourceLoaderImpl on each createLoader call. Every loader keeps its own pending-request and
 * callback state but works against these same shared dependencies.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceLoaderFactory {

    private final SecurityLevelCache resultStore;
    private final SafeBrowsingParser responseParser;
    private final TaskScheduler resourceCache;
    private final StreamReader streamReader;

    @Inject
    public ResourceLoaderFactory(TaskScheduler resourceCache, SafeBrowsingParser responseParser,
                                 SecurityLevelCache resultStore, StreamReader streamReader) {
        this.resourceCache = resourceCache;
        this.responseParser = responseParser;
        this.resultStore = resultStore;
        this.streamReader = streamReader;
    }


    public BrowserCallbacks createLoader() {
        return new ResourceLoaderImpl(resourceCache, responseParser, resultStore, streamReader);
    }
}
