/*
 * Owns the current TabModel across the lifecycle. start creates a session from SessionService
 * using the TabFactory. pause tells the model its lists changed, and stop destroys the model and
 * clears the field. Between stop and the next start, getTabManager returns null, a case that
 * callers such as TabController2 check on every call.
 */
package unnamed;

import javax.inject.Inject;

public class TabModelManager implements Startable, Stoppable, LifecycleListener, TabComponent {

    private final SessionService tabModelFactory;
    private final TabFactory tabFactory;
    private TabModel currentTabModel;

    @Inject
    public TabModelManager(LifecycleRegistries lifecycleRegistries,
                                             SessionService tabModelFactory,
                                             TabFactory tabFactory) {
        lifecycleRegistries.register(this);
        this.tabModelFactory = tabModelFactory;
        this.tabFactory = tabFactory;
    }

    @Override
    public TabModel getTabManager() {
        return currentTabModel;
    }

    @Override
    public void start() {
        currentTabModel = tabModelFactory.createSession(tabFactory);
    }

    @Override
    public void pause() {
        // pause and stop do nothing when there is no model, such as before start or after stop.
        if (currentTabModel == null) {
            return;
        }
        currentTabModel.notifyTabListsChanged();
    }

    @Override
    public void stop() {
        if (currentTabModel == null) {
            return;
        }
        currentTabModel.destroy();
        currentTabModel = null;
    }
}
