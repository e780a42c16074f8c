/*
 * Provides ResourceLoaderFactory to the injection graph: get() delegates to create(), which reads
 * the TaskScheduler, SafeBrowsingParser, SecurityLevelCache and StreamReader from their providers.
 * Each call builds a new factory, and the static method returns this provider typed as a
 * DelegateProvider.
 */
package unnamed;

import javax.inject.Provider;

public final class ResourceLoaderFactoryProvider implements DelegateProvider {
  private final Provider<TaskScheduler> resourceCacheProcessor;

  private final Provider<SafeBrowsingParser> responseParserProcessor;

  private final Provider<SecurityLevelCache> resultStoreProcessor;

  private final Provider<StreamReader> streamReaderProcessor;

  @Override
  public Object get() {
    return create();
  }

  public ResourceLoaderFactoryProvider(
      Provider<TaskScheduler> resourceCacheProcessorProvider,
      Provider<SafeBrowsingParser> responseParserProcessorProvider,
      Provider<SecurityLevelCache> resultStoreProcessorProvider,
      Provider<StreamReader> streamReaderProcessorProvider) {
    // Assertions guard the providers only when they are enabled at run time; with them off, a null
    // provider is stored and is first used in create().
    assert resourceCacheProcessorProvider != null;
    this.resourceCacheProcessor = resourceCacheProcessorProvider;
    assert responseParserProcessorProvider != null;
    this.responseParserProcessor = responseParserProcessorProvider;
    assert resultStoreProcessorProvider != null;
    this.resultStoreProcessor = resultStoreProcessorProvider;
    assert streamReaderProcessorProvider != null;
    this.streamReaderProcessor = streamReaderProcessorProvider;
  }

  /**
   * The argument order here must match the ResourceLoaderFactory constructor, which takes the
   * scheduler first, then the parser and the level cache, and the stream reader last.
   */
  public ResourceLoaderFactory create() {
    return new ResourceLoaderFactory(
        resourceCacheProcessor.get(),
        responseParserProcessor.get(),
        resultStoreProcessor.get(),
        streamReaderProcessor.get());
  }

  public static DelegateProvider<ResourceLoaderFactory> newResourceLoaderFactoryFactory(
      Provider<TaskScheduler> resourceCacheProcessor,
      Provider<SafeBrowsingParser> responseParserProcessor,
      Provider<SecurityLevelCache> resultStoreProcessor,
      Provider<StreamReader> streamReaderProcessor) {
    return new ResourceLoaderFactoryProvider(
        resourceCacheProcessor, responseParserProcessor, resultStoreProcessor, streamReaderProcessor);
  }
}
