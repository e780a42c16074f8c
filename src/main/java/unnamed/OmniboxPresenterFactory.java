/*
 * Builds an OmniboxPresenter from thirteen providers, asking each for a value once per create.
 * Each new presenter registers itself with the LifecycleRegistries it receives, so every create
 * adds one more registration. get() and the instance create() return the same kind of new
 * presenter, while the static create only wraps the providers in a factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class OmniboxPresenterFactory implements DelegateProvider {
    private final Provider<Activity> activity;
    private final Provider<ActivationController> activationController;
    private final Provider<LifecycleRegistries> activityEvents;
    private final Provider<CallbackRegistry> callbacks;
    private final Provider<OmnibarController> omnibarController;
    private final Provider<SessionController> sessionController;
    private final Provider<SuggestPresenter> suggestPresenter;
    private final Provider<UrlResolver> urlResolver;
    private final Provider<ZenFeedLifecycleObserver> zenFeedObserver;
    private final Provider<TabPresenter> tabPresenter;
    private final Provider<TabEventDispatcher> tabEvents;
    private final Provider<TabController2> tabController;
    private final Provider<TabMetrics> tabMetrics;

    /**
     * The class implements the raw DelegateProvider, so get() is typed Object.
     */
    @Override
    public Object get() {
        return create();
    }

    /**
     * Parameter order follows OmniboxPresenter's constructor. The fields are declared in a
     * different order, which does not matter because each is assigned by name. All thirteen
     * Provider types differ, so a swapped argument fails to compile.
     */
    public OmniboxPresenterFactory(Provider<Activity> activity, Provider<LifecycleRegistries> activityEvents,
            Provider<TabPresenter> tabPresenter, Provider<TabEventDispatcher> tabEvents,
            Provider<OmnibarController> omnibarController, Provider<TabController2> tabController,
            Provider<SessionController> sessionController, Provider<ZenFeedLifecycleObserver> zenFeedObserver,
            Provider<ActivationController> activationController, Provider<UrlResolver> urlResolver,
            Provider<CallbackRegistry> callbacks, Provider<SuggestPresenter> suggestPresenter,
            Provider<TabMetrics> tabMetrics) {
        // The asserts run only with assertions enabled; without them, a null provider surfaces as
        // a NullPointerException inside create().
        assert activity != null;
        this.activity = activity;
        assert activityEvents != null;
        this.activityEvents = activityEvents;
        assert tabPresenter != null;
        this.tabPresenter = tabPresenter;
        assert tabEvents != null;
        this.tabEvents = tabEvents;
        assert omnibarController != null;
        this.omnibarController = omnibarController;
        assert tabController != null;
        this.tabController = tabController;
        assert tabMetrics != null;
        this.tabMetrics = tabMetrics;
        assert zenFeedObserver != null;
        this.zenFeedObserver = zenFeedObserver;
        assert activationController != null;
        this.activationController = activationController;
        assert urlResolver != null;
        this.urlResolver = urlResolver;
        assert callbacks != null;
        this.callbacks = callbacks;
        assert suggestPresenter != null;
        this.suggestPresenter = suggestPresenter;
        assert sessionController != null;
        this.sessionController = sessionController;
    }

    public OmniboxPresenter create() {
        // Every provider's get() is called here on every create, in constructor order.
        return new OmniboxPresenter(this.activity.get(), this.activityEvents.get(), this.tabPresenter.get(), this.tabEvents.get(), this.omnibarController.get(), this.tabController.get(), this.sessionController.get(), this.zenFeedObserver.get(), this.activationController.get(), this.urlResolver.get(), this.callbacks.get(), this.suggestPresenter.get(), this.tabMetrics.get());
    }

    /**
     * Forwards its arguments by position; the returned factory is exposed as
     * DelegateProvider<OmniboxPresenter> through an unchecked conversion from the raw type.
     */
    public static DelegateProvider<OmniboxPresenter> create(Provider<Activity> activity2, Provider<LifecycleRegistries> activityEvents2, Provider<TabPresenter> tabPresenter, Provider<TabEventDispatcher> tabEvents, Provider<OmnibarController> omnibarController2, Provider<TabController2> tabController, Provider<SessionController> sessionController2, Provider<ZenFeedLifecycleObserver> zenFeedObserver2, Provider<ActivationController> activationController2, Provider<UrlResolver> urlResolver2, Provider<CallbackRegistry> callbacks2, Provider<SuggestPresenter> suggestPresenter2, Provider<TabMetrics> tabMetrics) {
        return new OmniboxPresenterFactory(activity2, activityEvents2, tabPresenter, tabEvents, omnibarController2, tabController, sessionController2, zenFeedObserver2, activationController2, urlResolver2, callbacks2, suggestPresenter2, tabMetrics);
    }
}
