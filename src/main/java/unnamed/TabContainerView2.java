/*
 * Injectable container for the tab container, passed to ContainerBase with the given Activity and
 * a fixed resource id.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class TabContainerView2 extends ContainerBase<View> {
    @Inject
    public TabContainerView2(Activity activity) {
        super(activity, R.id.bro_lite_tab_container);
    }
}
