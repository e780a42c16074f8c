/*
 * Opens and closes the main menu and keeps the omnibar and the activation state in step with it.
 * toggle and hide are the only paths that change the menu. Opening always binds a menu and
 * switches to the dark side with an expanded omnibar, and closing always reverses both. isPending
 * is registered with ChromeController, so that caller can close an open menu and learn whether one
 * was open.
 */
package unnamed;

import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The main menu: the omnibar's menu button and the menu key toggle it over the current page, the
 * back key, an item click or a tap on the shade close it.
 */
public class SessionController {
    private final TabPresenter tabPresenter;
    private final Provider<MainMenu> menuProvider;
    private final MenuPresenter presenter;
    private final ActivationController activationController;
    private final OmnibarController omnibarController;

    @Inject
    public SessionController(TabPresenter tabPresenter, Provider<MainMenu> menuProvider,
                             MenuPresenter presenter, ActivationController activationController,
                             OmnibarController omnibarController, ChromeController chromeController) {
        this.tabPresenter = tabPresenter;
        this.menuProvider = menuProvider;
        this.presenter = presenter;
        this.activationController = activationController;
        this.omnibarController = omnibarController;
        chromeController.addCallback(this::isPending);
    }

    public void reportMenuClick() {
        toggle();
    }

    /**
     * The key does not open the menu over the tab list or over the omnibox edited above a page
     * (tabHell); it closes it anywhere.
     */
    public void onMenuKeyPressed() {
        // overlay is true over the tab list, and whenever the state is neither a new tab nor a web
        // tab; in those states the key only closes a menu that is already open.
        boolean overlay = activationController.isTabList()
                || !(activationController.isNewTabState() || activationController.isWebTab());
        if (presenter.isShowing() || !overlay) {
            toggle();
        }
    }

    /**
     * Closes the menu if it is open and reports whether it was.
     */
    public boolean isPending() {
        if (!presenter.isShowing()) {
            return false;
        }
        hide();
        return true;
    }

    private void toggle() {
        if (presenter.isShowing()) {
            hide();
            return;
        }
        // The provider is asked for a menu on each open, and that menu is bound to the current
        // tab's URL and title.
        MainMenu menu = menuProvider.get();
        // A page without an address (a new tab) has "" here; the URL items want null for it.
        String url = tabPresenter.getUrl();
        menu.bind(new MenuItemState(TextUtils.isEmpty(url) ? null : url, tabPresenter.getTitle()));
        // Any item click closes the menu through hide, so the shade and the omnibar are restored
        // as well.
        menu.setOnItemClickListener(item -> hide());
        presenter.prepare(menu);
        presenter.show(menu);
        // The sticky dark side shows the shade and keeps the rest of the screen as it is.
        activationController.activate(TabType.darkSide);
        omnibarController.setExpanded(true);
    }

    private void hide() {
        presenter.hide();
        activationController.activate(TabType.lightSide);
        omnibarController.setExpanded(false);
    }
}
