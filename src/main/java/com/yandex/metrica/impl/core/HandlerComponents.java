/*
 * Builds every event handler of one session component once, passing each the component, and
 * exposes them through getters typed as BaseEventHandler. Handler lists take their handlers from
 * here, so a handler that keeps state keeps it across every list that uses it. Some getters are
 * aliases: the crash and forward-and-stop getters return one instance, and the environment update,
 * environment clear and event report getters return another.
 */
package com.yandex.metrica.impl.core;

/**
 * The handlers of one session component, each built once and shared by the chains.
 */
public class HandlerComponents {
    private final PreferenceFlagHandler persistableHandler;
    private final StartupChainHandler startupHandler;
    private final FirstActivationHandler activationHandler;
    private final ForegroundHandler foregroundHandler;
    private final UserInfoHandler userInfoHandler;
    private final UserIdHandler profileIdHandler;
    private final LocaleHandler localeHandler;
    private final RefreshHandler refreshHandler;
    private final FeaturesHandler featuresHandler;
    private final SaveEventHandler saveHandler;
    private final DeeplinkHandler deeplinkHandler;
    private final AppOpenHandler appOpenHandler;
    private final InstalledAppsHandler installedAppsHandler;
    private final EventReportHandler eventReportHandler;
    private final PauseHandler pauseHandler;
    private final ForwardAndStopHandler forwardAndStopHandler;
    private final ForwardEventHandler forwardHandler;
    private final ReferrerHandler referrerHandler;

    /**
     * All handlers are created eagerly, so each handler constructor runs exactly once per
     * HandlerComponents.
     */
    public HandlerComponents(SessionComponent component) {
        persistableHandler = new PreferenceFlagHandler(component);
        startupHandler = new StartupChainHandler(component);
        activationHandler = new FirstActivationHandler(component);
        foregroundHandler = new ForegroundHandler(component);
        userInfoHandler = new UserInfoHandler(component);
        profileIdHandler = new UserIdHandler(component);
        localeHandler = new LocaleHandler(component);
        refreshHandler = new RefreshHandler(component);
        featuresHandler = new FeaturesHandler(component);
        saveHandler = new SaveEventHandler(component);
        deeplinkHandler = new DeeplinkHandler(component);
        appOpenHandler = new AppOpenHandler(component);
        // The only handler with extra dependencies: the AppStorage instance for the component's
        // context and a new AppsSource.
        installedAppsHandler = new InstalledAppsHandler(component, AppStorage.getInstance(component.getContext()), new AppsSource());
        eventReportHandler = new EventReportHandler(component);
        pauseHandler = new PauseHandler(component);
        forwardAndStopHandler = new ForwardAndStopHandler(component);
        forwardHandler = new ForwardEventHandler(component);
        referrerHandler = new ReferrerHandler(component);
    }

    public BaseEventHandler getPersistableHandler() {
        return persistableHandler;
    }

    public BaseEventHandler getStartupHandler() {
        return startupHandler;
    }

    public BaseEventHandler getActivationHandler() {
        return activationHandler;
    }

    public BaseEventHandler getForegroundHandler() {
        return foregroundHandler;
    }

    /**
     * A native crash is sent and ends its chain.
     */
    public BaseEventHandler getCrashHandler() {
        // Same instance as getForwardAndStopHandler.
        return forwardAndStopHandler;
    }

    public BaseEventHandler getUserInfoHandler() {
        return userInfoHandler;
    }

    public BaseEventHandler getEnvironmentUpdateHandler() {
        // Same instance as getEventReportHandler and getEnvironmentClearHandler, so environment
        // updates go through the event report handler.
        return eventReportHandler;
    }

    public BaseEventHandler getEnvironmentClearHandler() {
        // Also returns the event report handler.
        return eventReportHandler;
    }

    public BaseEventHandler getProfileIdHandler() {
        return profileIdHandler;
    }

    public BaseEventHandler getLocaleHandler() {
        return localeHandler;
    }

    public BaseEventHandler getRefreshHandler() {
        return refreshHandler;
    }

    public BaseEventHandler getFeaturesHandler() {
        return featuresHandler;
    }

    public BaseEventHandler getSaveHandler() {
        return saveHandler;
    }

    public BaseEventHandler getDeeplinkHandler() {
        return deeplinkHandler;
    }

    public BaseEventHandler getAppOpenHandler() {
        return appOpenHandler;
    }

    public BaseEventHandler getInstalledAppsHandler() {
        return installedAppsHandler;
    }

    public BaseEventHandler getEventReportHandler() {
        return eventReportHandler;
    }

    public BaseEventHandler getPauseHandler() {
        return pauseHandler;
    }

    public BaseEventHandler getForwardAndStopHandler() {
        return forwardAndStopHandler;
    }

    public BaseEventHandler getForwardHandler() {
        return forwardHandler;
    }

    public BaseEventHandler getReferrerHandler() {
        return referrerHandler;
    }
}
