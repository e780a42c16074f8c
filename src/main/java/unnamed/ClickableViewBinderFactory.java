/*
 * create returns one shared stateless factory, while get still builds a new binder on every call.
 */
package unnamed;

public final class ClickableViewBinderFactory implements DelegateProvider<ClickableViewBinder> {
    private static final ClickableViewBinderFactory INSTANCE = new ClickableViewBinderFactory();

    @Override
    public ClickableViewBinder get() {
        return new ClickableViewBinder();
    }

    public static DelegateProvider<ClickableViewBinder> create() {
        return INSTANCE;
    }
}
