/*
 * Shared factory: getInstance always returns the one static instance, while each create or get
 * call builds a new PageInfoModel.
 */
package unnamed;

public final class PageInfoModelFactory implements DelegateProvider {
    private static final PageInfoModelFactory INSTANCE = new PageInfoModelFactory();

    @Override
    public Object get() {
        return create();
    }

    public PageInfoModel create() {
        return new PageInfoModel();
    }

    public static DelegateProvider<PageInfoModel> getInstance() {
        return INSTANCE;
    }
}
