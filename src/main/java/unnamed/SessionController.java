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
    private final ChromeController chromeController;

    @Inject
    public SessionController(TabPresenter tabPresenter, Provider<MainMenu> menuProvider,
                             MenuPresenter presenter, ActivationController activationController,
                             OmnibarController omnibarController, ChromeController chromeController) {
        this.tabPresenter = tabPresenter;
        this.menuProvider = menuProvider;
        this.presenter = presenter;
        this.activationController = activationController;
        this.omnibarController = omnibarController;
        this.chromeController = chromeController;
        chromeController.addCallback(this::isPending);
    }

    public void reportMenuClick() {
        toggle();
    }

    /**
     * The key opens the menu only where the omnibar row with the menu button is shown (the sticky
     * tab list keeps the web tab current); it closes it anywhere.
     */
    public void onMenuKeyPressed() {
        boolean rowShown = (activationController.isWebTab() || activationController.isOmniDown())
                && !activationController.isTabList();
        if (presenter.isShowing() || rowShown) {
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
        MainMenu menu = menuProvider.get();
        // A page without an address (a new tab) has "" here; the URL items want null for it.
        String url = tabPresenter.getUrl();
        menu.bind(new MenuItemState(TextUtils.isEmpty(url) ? null : url, tabPresenter.getTitle()));
        menu.setOnItemClickListener(item -> hide());
        presenter.prepare(menu);
        presenter.show(menu);
        chromeController.show();
        omnibarController.setExpanded(true);
    }

    private void hide() {
        presenter.hide();
        chromeController.hide();
        omnibarController.setExpanded(false);
    }
}
