/*
 * Builds a new ClearButtonPresenter on every get call, using the PageInfoModel the provider
 * returns at that moment; create is a static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class ClearButtonPresenterFactory implements DelegateProvider<ClearButtonPresenter> {
    private final Provider<PageInfoModel> stateProvider;

    public ClearButtonPresenterFactory(Provider<PageInfoModel> stateProvider) {
        // This null check runs only when Java assertions are enabled.
        assert stateProvider != null;
        this.stateProvider = stateProvider;
    }

    @Override
    public ClearButtonPresenter get() {
        return new ClearButtonPresenter(stateProvider.get());
    }

    public static DelegateProvider<ClearButtonPresenter> create(Provider<PageInfoModel> stateProvider) {
        return new ClearButtonPresenterFactory(stateProvider);
    }
}
