/*
 * Shared factory: getInstance always returns the one static instance, while each create or get
 * call builds a new OmniboxModel.
 */
package unnamed;

public final class OmniboxModelFactory implements DelegateProvider {
    private static final OmniboxModelFactory INSTANCE = new OmniboxModelFactory();

    @Override
    public Object get() {
        return create();
    }

    public OmniboxModel create() {
        return new OmniboxModel();
    }

    public static DelegateProvider<OmniboxModel> getInstance() {
        return INSTANCE;
    }
}
