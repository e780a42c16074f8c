/*
 * A stateless factory behind one static instance; each get() constructs a new AppVersion, which
 * parses the version string again in its constructor.
 */
package unnamed;

public final class AppVersionFactory
        implements DelegateProvider<AppVersion> {
    private static final AppVersionFactory INSTANCE
            = new AppVersionFactory();

    @Override
    public AppVersion get() {
        return create();
    }

    public AppVersionFactory() {
    }

    public AppVersion create() {
        return new AppVersion(
        );
    }

    public static DelegateProvider<AppVersion> getInstance() {
        return INSTANCE;
    }
}
