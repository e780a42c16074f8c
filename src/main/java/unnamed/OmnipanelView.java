/*
 * Gives OmnibarController an Omnipanel through ContainerBase, built from the activity and the
 * lbro_lite_omnipanel id.
 */
package unnamed;

import android.app.Activity;

import com.yandex.browser.lite.omnibox.views.Omnipanel;

import javax.inject.Inject;

public class OmnipanelView extends ContainerBase<Omnipanel> {
    @Inject
    public OmnipanelView(Activity activity) {
        super(activity, OmnibarResourceIds.IdRes.lbro_lite_omnipanel);
    }
}
