/*
 * Builds a SentryPopupController from SentryPopupProvider for the bro_sentry_popup layout. It
 * checks that onContentReady sees the given main and details texts, and that clicking close
 * dismisses the popup and reports action 0. The popup lives in its own window, so its close button
 * is found through Robolectric's window manager shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import mod.laascraft.browser.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentryPopupTest {

    @Test
    public void showsTheGivenTextsAndTheCloseButtonDismisses() {
        BrowserSettings settings = new BrowserSettings(RuntimeEnvironment.getApplication());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        Activity activity = screen.get();
        PopupParams params = new PopupParams();
        params.layoutRes = R.layout.bro_sentry_popup;
        params.mainText = "Main text";
        params.detailsText = "Details";
        params.buttonText = "Go";
        params.contentDescriptionRes = R.string.bro_sentry_popup_close;
        SentryPopupController popup = new SentryPopupProvider(activity, new LifecycleRegistries(), settings,
                new ObservableValues()).create(params);
        List<Integer> actions = new ArrayList<>();
        popup.addListener(new SentryPopupController.PopupListener() {
            @Override
            public void onContentReady(View content) {
                assertEquals("Main text", ((TextView) content.findViewById(R.id.bro_sentry_popup_textview_main)).getText().toString());
                assertEquals("Details", ((TextView) content.findViewById(R.id.bro_sentry_popup_textview_details)).getText().toString());
            }

            @Override
            public void onAction(int action) {
                actions.add(action);
            }
        });

        // show is called only after the activity has been started, resumed and made visible.
        screen.start().resume().visible();
        popup.show();
        // Runs the tasks pending on the main looper, so that work posted by show has finished
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        View close = findInWindows(activity, R.id.bro_sentry_popup_button_close);
        close.performClick();

        assertFalse(popup.isShowing());
        // Exactly one action, 0, must follow the close click. A second report would lengthen the
        // list.
        assertEquals(List.of(0), actions);
    }

    /**
     * Searches every root view that the window manager shadow holds, because the popup's content
     * sits in a window apart from the activity's decor. If no root contains the id, the test fails
     * with that id.
     */
    private static View findInWindows(Activity activity, int id) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id);
    }
}
