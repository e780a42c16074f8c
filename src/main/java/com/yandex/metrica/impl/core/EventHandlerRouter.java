/*
 * Builds the ordered handler chain for each event type. getChain joins type-filtered pre-handlers,
 * then the list registered for that event type, then any post-handlers, and wraps the result in
 * ImmutableHandlers. The router builds one HandlerComponents from the session and hands it to
 * every list it creates. Lists are created once in the constructor and reused for every call to
 * getChain.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.InternalEvents.EventType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.yandex.metrica.impl.InternalEvents.EventType.*;

public class EventHandlerRouter extends HandlerProvider<BaseEventHandler> {
    private final HandlerComponents components;
    /**
     * Several event types map to the same list instance, so one list object can serve many keys.
     */
    private final Map<EventType, HandlerList<BaseEventHandler>> handlersByType;
    private TypedHandlerProvider<BaseEventHandler> preHandlers;
    private TypedHandlerProvider<BaseEventHandler> postHandlers;

    public EventHandlerRouter(SessionComponent component) {
        components = new HandlerComponents(component);
        preHandlers = new EventTypeFilteredHandlers(components);
        handlersByType = new HashMap<EventType, HandlerList<BaseEventHandler>>();
        handlersByType.put(EVENT_TYPE_ACTIVATION, new AppLifecycleHandlers(components));
        handlersByType.put(EVENT_TYPE_START, new StartEventHandler(components));
        handlersByType.put(EVENT_TYPE_REGULAR, new RegularEventHandler(components));
        // One shared user-event list serves user exceptions, referrer sending, statbox, custom
        // events, user profiles and revenue events.
        HandlerList<BaseEventHandler> userEventHandler = new UserEventHandler(components);
        handlersByType.put(EVENT_TYPE_EXCEPTION_USER, userEventHandler);
        handlersByType.put(EVENT_TYPE_SEND_REFERRER, userEventHandler);
        handlersByType.put(EVENT_TYPE_STATBOX, userEventHandler);
        handlersByType.put(EVENT_TYPE_CUSTOM_EVENT, userEventHandler);
        handlersByType.put(EVENT_TYPE_APP_OPEN, new AppOpenEventHandler(components));
        handlersByType.put(EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS, new InstalledAppsEventHandler(components));
        handlersByType.put(EVENT_TYPE_PURGE_BUFFER, new PurgeBufferHandler(components));
        // Native crashes reuse the generic component-report list, given the crash handler taken
        // from the shared components.
        handlersByType.put(EVENT_TYPE_NATIVE_CRASH, new ComponentReportHandler(components, components.getCrashHandler()));
        HandlerList<BaseEventHandler> unhandledHandler = new UnhandledExceptionHandler(components);
        handlersByType.put(EVENT_TYPE_EXCEPTION_UNHANDLED, unhandledHandler);

        handlersByType.put(EventType.EVENT_TYPE_IDENTITY, new IdentityHandler(components));

        handlersByType.put(EVENT_TYPE_SET_USER_INFO, new SetUserInfoHandler(components));
        // The same ComponentReportHandler class is reused here with a different inner handler for
        // each type: user info, environment updates, environment clears and profile id.
        handlersByType.put(EVENT_TYPE_REPORT_USER_INFO, new ComponentReportHandler(components, components.getUserInfoHandler()));

        handlersByType.put(EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED, new ComponentReportHandler(components, components.getEnvironmentUpdateHandler()));
        handlersByType.put(EventType.EVENT_TYPE_APP_ENVIRONMENT_CLEARED, new ComponentReportHandler(components, components.getEnvironmentClearHandler()));

        handlersByType.put(EVENT_TYPE_SEND_USER_PROFILE, userEventHandler);
        handlersByType.put(EVENT_TYPE_SET_USER_PROFILE_ID, new ComponentReportHandler(components, components.getProfileIdHandler()));
        handlersByType.put(EVENT_TYPE_SEND_REVENUE_EVENT, userEventHandler);
    }

    /**
     * Replaces any list already mapped to the type; other types that shared the old list keep it.
     */
    public void registerHandler(EventType type, HandlerList<BaseEventHandler> handler) {
        handlersByType.put(type, handler);
    }

    public HandlerComponents getComponents() {
        return components;
    }

    @Override
    public Handlers<BaseEventHandler> getChain(int type) {
        // A new LinkedList is built on each call, so every chain is independent, ordered as
        // pre-handlers, then the type's list, then post-handlers.
        List<BaseEventHandler> result = new LinkedList<BaseEventHandler>();
        EventType eventType = EventType.fromValue(type);
        if (preHandlers != null) {
            preHandlers.fillHandlers(eventType, result);
        }
        // A type with no entry adds nothing at this step, so its chain holds only pre-handlers.
        HandlerList<BaseEventHandler> handlerList = handlersByType.get(eventType);
        if (handlerList != null) {
            handlerList.fillHandlers(result);
        }
        if (postHandlers != null) {
            postHandlers.fillHandlers(eventType, result);
        }
        return new ImmutableHandlers<BaseEventHandler>(result);
    }
}
