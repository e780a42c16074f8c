/*
 * Builds an OmnibarController by hand over the inflated omnibar_root layout. One OmniboxModel and
 * one PageInfoModel are shared by the presenters that read them. Building the controller binds it
 * to views already in the activity, so the omnibar text shows the hint in the hint color at once.
 * After setQuery it shows only the host, in the text color.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmnibarControllerTest {

    @Test
    public void bindsToTheInflatedOmnipanelAndShowsTheHintThenTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is set before the controller is built, so the views it binds to already
        // exist.
        activity.setContentView(R.layout.omnibar_root);
        OmniboxModel model = new OmniboxModel();
        PageInfoModel info = new PageInfoModel();
        OmnibarRootController root = new OmnibarRootController(new OmnibarMenuPresenter(model), new OmnibarLockPresenter(model),
                new OmnibarActionButtonController(model), new TabCountButtonPresenter(model), new OmnibarHintPresenter(model), model);
        OmnibarPanel panel = new OmnibarPanel(info, new ClearButtonPresenter(info), new OmniboxTextController(info, new KeyboardHelper(activity)));
        OmnibarLayoutPresenter toolbar = new OmnibarLayoutPresenter(new TabCountTextPresenter(new TabCounterModel()), new ViewClickBinder(), new ClickableViewBinder());
        OmnibarController controller = new OmnibarController(activity, root, panel, new OmnipanelView(activity), new ProgressPresenter(model),
                new OmnibarFacade(info, new TabCounterModel(), model), info, toolbar);

        TextView text = activity.findViewById(R.id.lbro_lite_omnibar_text);
        assertEquals(activity.getString(R.string.lbro_omnibar_hint), text.getText().toString());
        assertEquals(activity.getColor(R.color.lbro_onmibox_hint_color), text.getCurrentTextColor());

        controller.setQuery("https://www.example.com/page");
        assertEquals("example.com", text.getText().toString());
        assertEquals(activity.getColor(R.color.lbro_onmibox_text_color), text.getCurrentTextColor());
    }
}
