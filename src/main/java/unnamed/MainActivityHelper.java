/*
 * Holds a MainActivity by passing it unchanged to the ActivityHolder constructor.
 */
package unnamed;

import com.yandex.browser.lite.mainactivity.MainActivity;

public class MainActivityHelper extends ActivityHolder<MainActivity> {
	public MainActivityHelper(MainActivity activity) {
		super(activity);
	}
}
