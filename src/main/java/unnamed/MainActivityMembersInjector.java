/*
 * Fills six handler fields of a MainActivity from six providers. create and the constructor only
 * store the providers. accept reads each provider once per call and writes the result into one
 * activity field. The field names follow the activity, not the provider names:
 * tabControllerProvider feeds backPressHandler, and sessionProvider feeds keyHandler.
 */
package unnamed;

import com.yandex.browser.lite.mainactivity.MainActivity;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements Consumer<MainActivity> {
	private final Provider<StartupDecider> tabControllerProvider;
	private final Provider<LifecycleDispatchers> toolbarProvider;
	private final Provider<IntentRouter> rootLayoutProvider;
	private final Provider<PermissionHelper> bookmarksProvider;
	private final Provider<ActionModeController> menuProvider;
	private final Provider<SessionController> sessionProvider;

	public MainActivityMembersInjector(Provider<StartupDecider> tabControllerProvider,
									   Provider<LifecycleDispatchers> toolbarProvider,
									   Provider<IntentRouter> rootLayoutProvider,
									   Provider<PermissionHelper> bookmarksProvider,
									   Provider<ActionModeController> menuProvider,
									   Provider<SessionController> sessionProvider) {
		// These checks run only with assertions enabled; without them a null provider is stored
		// and fails at the first accept.
		assert ((tabControllerProvider != null));
		this.tabControllerProvider = tabControllerProvider;
		assert ((toolbarProvider != null));
		this.toolbarProvider = toolbarProvider;
		assert ((rootLayoutProvider != null));
		this.rootLayoutProvider = rootLayoutProvider;
		assert ((bookmarksProvider != null));
		this.bookmarksProvider = bookmarksProvider;
		assert ((menuProvider != null));
		this.menuProvider = menuProvider;
		assert ((sessionProvider != null));
		this.sessionProvider = sessionProvider;
	}

	public static Consumer<MainActivity> create(Provider<StartupDecider> tabControllerProvider,
												Provider<LifecycleDispatchers> toolbarProvider,
												Provider<IntentRouter> rootLayoutProvider,
												Provider<PermissionHelper> bookmarksProvider,
												Provider<ActionModeController> menuProvider,
												Provider<SessionController> sessionProvider) {
		return new MainActivityMembersInjector(tabControllerProvider, toolbarProvider, rootLayoutProvider, bookmarksProvider, menuProvider, sessionProvider);
	}

	@Override
	public void accept(MainActivity activity) {
		// Rejects null before any provider is read, so a failed call invokes no get.
		if (activity == null)
			throw new NullPointerException("Cannot inject members into a null reference");
		// The fields are assigned in this fixed order, with one get per field; if a provider
		// throws, the fields assigned before it keep their new values.
		activity.backPressHandler = this.tabControllerProvider.get();
		activity.lifecycleDispatcher = this.toolbarProvider.get();
		activity.intentHandler = this.rootLayoutProvider.get();
		activity.permissionHandler = this.bookmarksProvider.get();
		activity.actionModeHandler = this.menuProvider.get();
		activity.keyHandler = this.sessionProvider.get();
	}
}
