/*
 * A stateless provider whose get() and create() each return a new DefaultTabItemSpec. getInstance
 * returns one shared static instance.
 */
package unnamed;

public final class TabItemSpecFactory implements DelegateProvider<DefaultTabItemSpec> {

    private static final TabItemSpecFactory INSTANCE = new TabItemSpecFactory();

    @Override
    public DefaultTabItemSpec get() {
        return create();
    }

    public DefaultTabItemSpec create() {
        return new DefaultTabItemSpec();
    }

    public static DelegateProvider<DefaultTabItemSpec> getInstance() {
        return INSTANCE;
    }
}
