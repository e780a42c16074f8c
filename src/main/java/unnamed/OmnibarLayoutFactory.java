/*
 * Builds an OmnibarRootController from six providers, asking each for a value once per create. The
 * action button controller and the root controller each take an OmniboxModel from their own
 * provider. Whether they get the same instance is up to those providers, and both subscribe to its
 * text.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarLayoutFactory implements DelegateProvider {
    private final Provider<OmniboxModel> model;
    private final Provider<OmnibarMenuPresenter> menuPresenter;
    private final Provider<OmnibarLockPresenter> lockPresenter;
    private final Provider<OmnibarActionButtonController> actionButtonController;
    private final Provider<TabCountButtonPresenter> tabCountPresenter;
    private final Provider<OmnibarHintPresenter> hintPresenter;

    @Override
    public Object get() {
        return create();
    }

    /**
     * Order matches OmnibarRootController's constructor: menu, lock, action button, tab count,
     * hint, then model.
     */
    public OmnibarLayoutFactory(Provider<OmnibarMenuPresenter> menuPresenter,
            Provider<OmnibarLockPresenter> lockPresenter,
            Provider<OmnibarActionButtonController> actionButtonController,
            Provider<TabCountButtonPresenter> tabCountPresenter, Provider<OmnibarHintPresenter> hintPresenter,
            Provider<OmniboxModel> model) {
        assert menuPresenter != null;
        this.menuPresenter = menuPresenter;
        assert lockPresenter != null;
        this.lockPresenter = lockPresenter;
        assert actionButtonController != null;
        this.actionButtonController = actionButtonController;
        assert tabCountPresenter != null;
        this.tabCountPresenter = tabCountPresenter;
        assert hintPresenter != null;
        this.hintPresenter = hintPresenter;
        assert model != null;
        this.model = model;
    }

    public OmnibarRootController create() {
        // Returns a new root controller on every call; nothing is cached here.
        return new OmnibarRootController(this.menuPresenter.get(), this.lockPresenter.get(), this.actionButtonController.get(), this.tabCountPresenter.get(), this.hintPresenter.get(), this.model.get());
    }

    public static DelegateProvider<OmnibarRootController> create(Provider<OmnibarMenuPresenter> provider, Provider<OmnibarLockPresenter> provider2, Provider<OmnibarActionButtonController> provider3, Provider<TabCountButtonPresenter> provider4, Provider<OmnibarHintPresenter> provider5, Provider<OmniboxModel> provider6) {
        return new OmnibarLayoutFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }
}
