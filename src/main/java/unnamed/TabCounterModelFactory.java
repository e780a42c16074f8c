/*
 * Shared factory: getInstance always returns the one static instance, while each create or get
 * call builds a new TabCounterModel with count 0.
 */
package unnamed;

public final class TabCounterModelFactory implements DelegateProvider {
    private static final TabCounterModelFactory INSTANCE = new TabCounterModelFactory();

    @Override
    public Object get() {
        return create();
    }

    public TabCounterModel create() {
        return new TabCounterModel();
    }

    public static DelegateProvider<TabCounterModel> getInstance() {
        return INSTANCE;
    }
}
