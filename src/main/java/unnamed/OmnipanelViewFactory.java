/*
 * Builds an OmnipanelView for the provided activity and runs it through the members injector
 * before handing it out; the static create wraps both inputs in a factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class OmnipanelViewFactory implements DelegateProvider {
    private final Consumer<OmnipanelView> membersInjector;
    private final Provider<Activity> activity;

    @Override
    public Object get() {
        return create();
    }

    public OmnipanelViewFactory(Consumer<OmnipanelView> membersInjector, Provider<Activity> activity) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activity != null;
        this.activity = activity;
    }

    /**
     * The view is constructed first and injected second, so injected members are not yet set while
     * OmnipanelView's constructor runs. The value returned is whatever Injectors.inject returns.
     */
    public OmnipanelView create() {
        return Injectors.inject(this.membersInjector, new OmnipanelView(this.activity.get()));
    }

    public static DelegateProvider<OmnipanelView> create(Consumer<OmnipanelView> consumer, Provider<Activity> provider) {
        return new OmnipanelViewFactory(consumer, provider);
    }
}
