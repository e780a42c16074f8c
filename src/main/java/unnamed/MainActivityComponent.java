/*
 * Declares accessors for an AppConfig, a KeyboardWatcher, an ObservableValues and a
 * RootLayoutController, plus a method that injects a given MainActivity.
 */
package unnamed;

import com.yandex.browser.lite.mainactivity.MainActivity;

public abstract interface MainActivityComponent {
	public abstract AppConfig getTabController();

	public abstract KeyboardWatcher getTabListController();

	public abstract ObservableValues getTabListPresenter();

	public abstract RootLayoutController getRootLayoutController();

	public abstract void injectMainActivity(MainActivity activity);
}
