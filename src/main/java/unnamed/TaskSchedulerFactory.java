/*
 * Provider that builds a new TaskScheduler on every create or get call, passing the network
 * monitor from its Provider; each new scheduler starts that monitor and adds its own connectivity
 * listener.
 */
package unnamed;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class TaskSchedulerFactory implements DelegateProvider {
  private final Provider<MetricaLifecycle> networkMonitorProvider;


  @Override
  public Object get() {
    return create();
  }

  public TaskSchedulerFactory(Provider<MetricaLifecycle> networkMonitorProvider) {
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  public TaskScheduler create() {
    return new TaskScheduler(networkMonitorProvider.get());
  }

  public static DelegateProvider<TaskScheduler> create(Provider<MetricaLifecycle> networkMonitorProvider) {
    return new TaskSchedulerFactory(networkMonitorProvider);
  }

}
