package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yandex.browser.lite.menu.MenuLayout;
import com.yandex.browser.lite.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

/**
 * The main menu over a web tab: the session controller with the menu, its presenter, the omnibar
 * and the shade, as the activity graph builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainMenuTest {
    private Activity activity;
    private ActivationController activation;
    private MenuItemFactory factory;
    private SessionController session;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : new int[]{R.layout.omnibar_root, R.layout.lbro_shade, R.layout.lbro_main_menu}) {
            inflater.inflate(layout, root);
        }
        activity.setContentView(root);
        OmniboxModel model = new OmniboxModel();
        PageInfoModel info = new PageInfoModel();
        OmnibarController omnibar = new OmnibarController(activity, new OmnibarRootController(new OmnibarMenuPresenter(model),
                new OmnibarLockPresenter(model), new OmnibarActionButtonController(model), new TabCountButtonPresenter(model),
                new OmnibarHintPresenter(model), model),
                new OmnibarPanel(info, new ClearButtonPresenter(info), new OmniboxTextController(info, new KeyboardHelper(activity))),
                new OmnipanelView(activity), new ProgressPresenter(model), new OmnibarFacade(info, new TabCounterModel(), model), info,
                new OmnibarLayoutPresenter(new TabCountTextPresenter(new TabCounterModel()), new ViewClickBinder(), new ClickableViewBinder()));
        LifecycleRegistries registries = new LifecycleRegistries();
        TabPresenter tabPresenter = new TabPresenter(registries, new TabController2(activity, registries, null, null, null),
                new TabEventDispatcher());
        activation = new ActivationController();
        activation.activate(TabType.webTab);
        factory = new MenuItemFactory(activity);
        MainMenu menu = new MainMenu(new ExitMenuItem(factory, new ExitController(activity, registries, null, activation)),
                new NewTabMenuItem(factory, null, activation), new BookmarkMenuItem(activity, factory, null),
                new SettingsMenuItem(factory, activity), new ForwardMenuItem(factory, tabPresenter), new ShareMenuItem(factory, activity));
        session = new SessionController(tabPresenter, () -> menu, new MenuPresenter(activity), activation, omnibar,
                new ChromeController(activity));
    }

    @Test
    public void menuShowsItsItemsBackHidesItAndAnItemRunsAndClosesIt() {
        MenuLayout menuLayout = activity.findViewById(R.id.menu_layout);
        ImageView menuButton = activity.findViewById(R.id.lbro_lite_omnibar_menu_button);

        session.onMenuKeyPressed();
        assertEquals(View.VISIBLE, menuLayout.getVisibility());
        assertEquals(6, menuLayout.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lbro_shade).getVisibility());
        assertEquals(R.drawable.omnibar_menu_collapse_icon, shadowOf(menuButton.getDrawable()).getCreatedFromResId());

        assertTrue(session.isPending());
        assertEquals(View.GONE, menuLayout.getVisibility());
        assertEquals(R.drawable.omnibar_menu_icon, shadowOf(menuButton.getDrawable()).getCreatedFromResId());
        assertFalse(session.isPending());

        session.reportMenuClick();
        shadowOf(Looper.getMainLooper()).idle();
        menuLayout.findViewById(R.id.lbro_menu_item_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, menuLayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lbro_shade).getVisibility());
    }

    @Test
    public void newTabOpensTheNewTabState() {
        NewTabMenuItem newTab = new NewTabMenuItem(factory, null, activation);
        newTab.setListener(item -> { });
        newTab.bind(new MenuItemState("https://example.com/", "Example"));
        newTab.refresh();
        newTab.getView().performClick();

        assertTrue(activation.isNewTabOrSession());
    }
}
