/*
 * Builds a RootLayoutController from an activity provider and passes it through a member-injecting
 * consumer; get simply delegates to createInstance.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class RootLayoutControllerFactory implements DelegateProvider {
	private final Consumer<RootLayoutController> rootLayoutProvider;
	private final Provider<Activity> activityProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public RootLayoutControllerFactory(Consumer<RootLayoutController> rootLayoutProvider, Provider<Activity> activityProvider) {
		assert ((rootLayoutProvider != null));
		this.rootLayoutProvider = rootLayoutProvider;
		assert ((activityProvider != null));
		this.activityProvider = activityProvider;
	}

	public RootLayoutController createInstance() {
		// Each call makes a new controller with whatever activity the provider returns at that
		// moment, not one captured when the factory was created.
		return Injectors.inject(this.rootLayoutProvider, new RootLayoutController(this.activityProvider.get()));
	}

	public static DelegateProvider<RootLayoutController> create(Consumer<RootLayoutController> rootLayoutProvider,
																Provider<Activity> activityProvider) {
		return new RootLayoutControllerFactory(rootLayoutProvider, activityProvider);
	}
}
