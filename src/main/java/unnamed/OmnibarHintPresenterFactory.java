/*
 * Builds a new OmnibarHintPresenter on each get call, using the OmniboxModel the provider returns
 * at that moment; create wraps the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarHintPresenterFactory implements DelegateProvider<OmnibarHintPresenter> {
    private final Provider<OmniboxModel> modelProvider;

    public OmnibarHintPresenterFactory(Provider<OmniboxModel> modelProvider) {
        // This check runs only when Java assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public OmnibarHintPresenter get() {
        return new OmnibarHintPresenter(modelProvider.get());
    }

    public static DelegateProvider<OmnibarHintPresenter> create(Provider<OmniboxModel> modelProvider) {
        return new OmnibarHintPresenterFactory(modelProvider);
    }
}
