package unnamed;

/**
 * create returns one shared stateless factory, while get builds a new binder on every call.
 */
public final class ViewClickBinderFactory implements DelegateProvider<ViewClickBinder> {
    private static final ViewClickBinderFactory INSTANCE = new ViewClickBinderFactory();

    @Override
    public ViewClickBinder get() {
        return new ViewClickBinder();
    }

    public static DelegateProvider<ViewClickBinder> create() {
        return INSTANCE;
    }
}
