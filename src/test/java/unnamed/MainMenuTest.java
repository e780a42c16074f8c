/*
 * Covers the main menu of the running browser over a page. setUp starts MainActivity on a view
 * intent with the StandInServer, then opens the omnibox and goes to a second URL, so the menu
 * opens over a loaded page. go types into the omnibox input and sends the go action; openMenu taps
 * the menu button. Both helpers idle the main looper, so posted work is done before the test
 * checks any view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;
import com.yandex.browser.lite.menu.MenuLayout;
import com.yandex.browser.lite.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mod.laascraft.browser.R;
import standin.StandInServer;

/**
 * The main menu of the started app, over a page loaded from the omnibox.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private StandInServer server;
    private MainActivity activity;
    private MenuLayout menu;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        // Later loads in this tab's web view run the page callbacks, which give the tab its URL.
        shadowOf(((YandexWebView) tabs.getChildAt(0)).getWebView()).performSuccessfulPageLoadClientCallbacks();
        // Tapping the omnibar text opens the omnibox input that go types into.
        activity.findViewById(R.id.lbro_lite_omnibar_text_container).performClick();
        go("https://example.org/page");
        menu = activity.findViewById(R.id.menu_layout);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void go(String url) {
        EditText input = activity.findViewById(R.id.lbro_lite_omnibox_input);
        input.setText(url);
        // The go editor action submits the typed text, as the keyboard's go key would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    private void openMenu() {
        activity.findViewById(R.id.lbro_lite_omnibar_menu_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuShowsItsItemsOverTheShadeAndBackOrTheKeyHidesIt() {
        openMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Over the loaded page the adapter holds six entries and share is enabled.
        assertEquals(6, menu.getAdapter().getCount());
        assertTrue(menu.findViewById(R.id.lbro_menu_item_share).isEnabled());
        // The shade is shown behind the menu while the menu is open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbro_shade).getVisibility());

        // Back closes the menu and its shade and is consumed there, so the activity does not
        // finish.
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lbro_shade).getVisibility());
        assertFalse(activity.isFinishing());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // The menu key toggles the menu: the first press shows it, the second hides it.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, key);
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, key);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void newTabOpensTheOmniboxAndTheNextPageInASecondTab() {
        openMenu();
        // New tab closes the menu and opens the omnibox, so the next go loads in a second tab and
        // the tab button reads 2.
        menu.findViewById(R.id.lbro_menu_item_newtab).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbro_lite_omibox).getVisibility());

        go("https://example.net/");
        assertEquals("2", ((TextView) activity.findViewById(R.id.lbro_lite_omnibar_tab_button)).getText().toString());
    }

    @Test
    public void settingsStartsTheSettingsScreen() {
        openMenu();
        menu.findViewById(R.id.lbro_menu_item_settings).performClick();

        // Settings starts SettingsActivity with a plain start, not for result, and hides the menu.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(View.GONE, menu.getVisibility());
    }
}
