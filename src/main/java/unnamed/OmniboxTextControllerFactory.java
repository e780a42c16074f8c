/*
 * Builds a new OmniboxTextController on each get call, with a page-info model and a keyboard
 * helper taken from the providers at that moment; create is a static shortcut for the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class OmniboxTextControllerFactory implements DelegateProvider<OmniboxTextController> {
    private final Provider<PageInfoModel> stateProvider;
    private final Provider<KeyboardHelper> keyboardProvider;

    public OmniboxTextControllerFactory(Provider<PageInfoModel> stateProvider, Provider<KeyboardHelper> keyboardProvider) {
        // These checks run only when Java assertions are enabled.
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert keyboardProvider != null;
        this.keyboardProvider = keyboardProvider;
    }

    @Override
    public OmniboxTextController get() {
        return new OmniboxTextController(stateProvider.get(), keyboardProvider.get());
    }

    public static DelegateProvider<OmniboxTextController> create(Provider<PageInfoModel> stateProvider, Provider<KeyboardHelper> keyboardProvider) {
        return new OmniboxTextControllerFactory(stateProvider, keyboardProvider);
    }
}
