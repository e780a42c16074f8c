/*
 * Builds a new ProgressPresenter on each get call from the OmniboxModel the provider returns at
 * that moment; create wraps the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class ProgressPresenterFactory implements DelegateProvider<ProgressPresenter> {
    private final Provider<OmniboxModel> modelProvider;

    public ProgressPresenterFactory(Provider<OmniboxModel> modelProvider) {
        // This check runs only when Java assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ProgressPresenter get() {
        return new ProgressPresenter(modelProvider.get());
    }

    public static DelegateProvider<ProgressPresenter> create(Provider<OmniboxModel> modelProvider) {
        return new ProgressPresenterFactory(modelProvider);
    }
}
