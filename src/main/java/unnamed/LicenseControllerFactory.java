/*
 * Builds a LicenseController from three providers, reading each dependency at creation time; get
 * and createInstance both return a new controller.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class LicenseControllerFactory implements DelegateProvider {
	private final Provider<LifecycleRegistries> ioProvider;
	private final Provider<Activity> activityProvider;
	private final Provider<ClidStore> hostProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public LicenseControllerFactory(Provider<LifecycleRegistries> activityEventsProvider, Provider<Activity> activityProvider, Provider<ClidStore> clidStoreProvider) {
		// These null checks run only when assertions are enabled; otherwise a null provider fails
		// later in createInstance.
		assert ((activityEventsProvider != null));
		this.ioProvider = activityEventsProvider;
		assert ((activityProvider != null));
		this.activityProvider = activityProvider;
		assert ((clidStoreProvider != null));
		this.hostProvider = clidStoreProvider;
	}

	public LicenseController createInstance() {
		// Each call constructs a new controller, and each construction registers itself with the
		// registries it receives.
		return new LicenseController(this.ioProvider.get(), this.activityProvider.get(), this.hostProvider.get());
	}

	public static DelegateProvider<LicenseController> create(Provider<LifecycleRegistries> activityEventsProvider,
															 Provider<Activity> activityProvider,
															 Provider<ClidStore> clidStoreProvider) {
		return new LicenseControllerFactory(activityEventsProvider, activityProvider, clidStoreProvider);
	}
}
