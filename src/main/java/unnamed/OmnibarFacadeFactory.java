/*
 * Builds a new OmnibarFacade on every get call, taking one instance from each of the three
 * providers at that moment; create is a static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarFacadeFactory implements DelegateProvider<OmnibarFacade> {
    private final Provider<PageInfoModel> stateProvider;
    private final Provider<TabCounterModel> tabModelProvider;
    private final Provider<OmniboxModel> modelProvider;

    public OmnibarFacadeFactory(Provider<PageInfoModel> stateProvider,
                                Provider<TabCounterModel> tabModelProvider,
                                Provider<OmniboxModel> modelProvider) {
        // Each null check runs only when Java assertions are enabled, so without them a null
        // provider shows up as a NullPointerException in get.
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert tabModelProvider != null;
        this.tabModelProvider = tabModelProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public OmnibarFacade get() {
        // Provider order matches the facade constructor: page info, then tab counter, then omnibox
        // model.
        return new OmnibarFacade(stateProvider.get(), tabModelProvider.get(), modelProvider.get());
    }

    public static DelegateProvider<OmnibarFacade> create(Provider<PageInfoModel> stateProvider,
                                                         Provider<TabCounterModel> tabModelProvider,
                                                         Provider<OmniboxModel> modelProvider) {
        return new OmnibarFacadeFactory(stateProvider, tabModelProvider, modelProvider);
    }
}
