/*
 * Hands out new, empty tab state holders by tab type: getFirstTabStateAt yields a TabInfo and
 * getLastTabStateAt yields a SavedStateHolder.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultTabFactory implements TabResolver {

    @Inject
    public DefaultTabFactory() {
    }


    @Override
    public TabFullState getFirstTabStateAt(int type) {
        switch (type) {
            case 0: return new TabState2.TabInfo();

            // Unknown types are logged but still get the type-0 object, so neither method returns
            // null.
            default:
                Logger.error("Unknown tab type");
                return new TabState2.TabInfo();
        }
    }

    @Override
    public TabFullState getLastTabStateAt(int type) {
        switch (type) {
            case 0: return new TabState2.SavedStateHolder();

            default:
                Logger.error("Unknown tab type");
                return new TabState2.SavedStateHolder();
        }
    }
}
