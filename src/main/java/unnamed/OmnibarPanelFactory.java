/*
 * Builds a new OmnibarPanel on every get call, taking the page-info model, clear-button presenter
 * and text controller from their providers at that moment; create is a static shortcut for the
 * constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarPanelFactory implements DelegateProvider<OmnibarPanel> {
    private final Provider<PageInfoModel> stateProvider;
    private final Provider<ClearButtonPresenter> clearButtonProvider;
    private final Provider<OmniboxTextController> editorProvider;

    public OmnibarPanelFactory(Provider<PageInfoModel> stateProvider,
                               Provider<ClearButtonPresenter> clearButtonProvider,
                               Provider<OmniboxTextController> editorProvider) {
        // These null checks run only when Java assertions are enabled, so without them a null
        // provider fails with a NullPointerException in get.
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert clearButtonProvider != null;
        this.clearButtonProvider = clearButtonProvider;
        assert editorProvider != null;
        this.editorProvider = editorProvider;
    }

    @Override
    public OmnibarPanel get() {
        // Provider order matches the panel constructor: page info, then clear button, then text
        // controller.
        return new OmnibarPanel(stateProvider.get(),
                clearButtonProvider.get(),
                editorProvider.get());
    }

    public static DelegateProvider<OmnibarPanel> create(Provider<PageInfoModel> stateProvider,
                                                        Provider<ClearButtonPresenter> clearButtonProvider,
                                                        Provider<OmniboxTextController> editorProvider) {
        return new OmnibarPanelFactory(stateProvider,
                clearButtonProvider,
                editorProvider);
    }
}
