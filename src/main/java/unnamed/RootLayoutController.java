/*
 * Configures a ContainerBase for RootLayout with the given activity and the view id
 * R.id.lbro_root_layout.
 */
package unnamed;

import android.app.Activity;

import com.yandex.browser.keyboard.RootLayout;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class RootLayoutController extends ContainerBase<RootLayout> {
	@Inject
	public RootLayoutController(Activity activity) {
		super(activity, R.id.lbro_root_layout);
	}
}
