/*
 * One stateless shared factory, yet each get or createInstance call returns a new, empty
 * BookmarkListeners.
 */
package unnamed;

public final class ObserverRegistryFactory implements DelegateProvider {
    private static final ObserverRegistryFactory INSTANCE = new ObserverRegistryFactory();

    @Override
    public Object get() {
        return createInstance();
    }

    public BookmarkListeners createInstance() {
        return new BookmarkListeners();
    }

    public static DelegateProvider<BookmarkListeners> create() {
        // Always the same factory object.
        return INSTANCE;
    }
}
