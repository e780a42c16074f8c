/*
 * A shared, stateless provider that builds a new DefaultTabFactory on every get() or create()
 * call. getInstance returns its single static instance.
 */
package unnamed;

public final class DefaultTabFactoryProvider implements DelegateProvider<DefaultTabFactory> {

    private static final DefaultTabFactoryProvider INSTANCE = new DefaultTabFactoryProvider();

    @Override
    public DefaultTabFactory get() {
        return create();
    }

    public DefaultTabFactory create() {
        return new DefaultTabFactory();
    }

    public static DelegateProvider<DefaultTabFactory> getInstance() {
        return INSTANCE;
    }
}
