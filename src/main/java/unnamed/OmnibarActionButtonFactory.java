/*
 * Builds an OmnibarActionButtonController from a provided OmniboxModel. get() and create() both
 * make a new controller and call the provider each time, and the static create wraps a provider in
 * this factory.
 */
package unnamed;

import javax.inject.Provider;

public final class OmnibarActionButtonFactory implements DelegateProvider {
    private final Provider<OmniboxModel> model;
    
    @Override
    public Object get() {
        return create();
    }
    
    public OmnibarActionButtonFactory(Provider<OmniboxModel> model) {
        // Checked only when assertions are enabled; otherwise a null provider fails later, at
        // create().
        assert model != null;
        this.model = model;
    }
    
    public OmnibarActionButtonController create() {
        return new OmnibarActionButtonController(this.model.get());
    }
    
    public static DelegateProvider<OmnibarActionButtonController> create(Provider<OmniboxModel> model) {
        return new OmnibarActionButtonFactory(model);
    }
}
