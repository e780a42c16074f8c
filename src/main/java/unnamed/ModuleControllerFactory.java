/*
 * Creates a ModuleController from the lifecycle registries provider, then runs it through a
 * member-injecting consumer with Injectors.inject before returning it.
 */
package unnamed;

import javax.inject.Provider;

public final class ModuleControllerFactory implements DelegateProvider {
	private final Consumer<ModuleController> moduleProvider;
	private final Provider<LifecycleRegistries> ioProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public ModuleControllerFactory(Consumer<ModuleController> moduleProvider, Provider<LifecycleRegistries> activityEventsProvider) {
		assert ((moduleProvider != null));
		this.moduleProvider = moduleProvider;
		assert ((activityEventsProvider != null));
		this.ioProvider = activityEventsProvider;
	}

	public ModuleController createInstance() {
		// The controller is built first and then handed to the consumer; whatever Injectors.inject
		// returns becomes the factory's result.
		return Injectors.inject(this.moduleProvider, new ModuleController(this.ioProvider.get()));
	}

	public static DelegateProvider<ModuleController> create(Consumer<ModuleController> moduleProvider,
															Provider<LifecycleRegistries> activityEventsProvider) {
		return new ModuleControllerFactory(moduleProvider, activityEventsProvider);
	}
}
