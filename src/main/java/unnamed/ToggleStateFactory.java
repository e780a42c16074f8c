/*
 * A stateless factory behind one static instance. Each get() returns a new ToggleState starting at
 * false, so instances from separate calls never share the flag.
 */
package unnamed;

public final class ToggleStateFactory
        implements DelegateProvider<ToggleState> {
    private static final ToggleStateFactory INSTANCE
            = new ToggleStateFactory();

    @Override
    public ToggleState get() {
        return create();
    }

    public ToggleStateFactory() {
    }

    public ToggleState create() {
        return new ToggleState(
        );
    }

    public static DelegateProvider<ToggleState> getInstance() {
        return INSTANCE;
    }
}
