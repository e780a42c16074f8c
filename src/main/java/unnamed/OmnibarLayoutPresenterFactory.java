/*
 * Builds a new OmnibarLayoutPresenter on every get call, taking the tab count presenter and both
 * click binders from their providers at that moment; create is a static shortcut for the
 * constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarLayoutPresenterFactory implements DelegateProvider<OmnibarLayoutPresenter> {
    private final Provider<TabCountTextPresenter> tabCountProvider;
    private final Provider<ViewClickBinder> viewClickProvider;
    private final Provider<ClickableViewBinder> clickableProvider;

    public OmnibarLayoutPresenterFactory(Provider<TabCountTextPresenter> tabCountProvider, Provider<ViewClickBinder> viewClickProvider, Provider<ClickableViewBinder> clickableProvider) {
        // These null checks run only when Java assertions are enabled, so without them a null
        // provider surfaces as a NullPointerException in get.
        assert tabCountProvider != null;
        this.tabCountProvider = tabCountProvider;
        assert viewClickProvider != null;
        this.viewClickProvider = viewClickProvider;
        assert clickableProvider != null;
        this.clickableProvider = clickableProvider;
    }

    @Override
    public OmnibarLayoutPresenter get() {
        // Provider order matches the constructor: tab count presenter, then view click binder,
        // then clickable view binder.
        return new OmnibarLayoutPresenter(tabCountProvider.get(), viewClickProvider.get(), clickableProvider.get());
    }

    public static DelegateProvider<OmnibarLayoutPresenter> create(Provider<TabCountTextPresenter> tabCountProvider, Provider<ViewClickBinder> viewClickProvider, Provider<ClickableViewBinder> clickableProvider) {
        return new OmnibarLayoutPresenterFactory(tabCountProvider, viewClickProvider, clickableProvider);
    }
}
