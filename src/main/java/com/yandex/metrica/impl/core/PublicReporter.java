/*
 * Acts as an IReporter that records nothing: each method with a required argument hands it, with a
 * display label, to a sink wrapping a NamedEvent and calls validate. Methods without such an
 * argument have empty bodies.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.Revenue;

import java.util.Map;

import unnamed.UserProfile;

/**
 * Checks the arguments of reporter calls on the caller's thread; a missing one throws
 * ReportException. Calls without such arguments pass.
 */
public class PublicReporter implements IReporter {

    /**
     * Shared by all three reportEvent overloads, so every event name is checked the same way under
     * the label "Event name". The attributes map and the JSON value are never checked.
     */
    static final EventSink<String> eventNameSink = new SinkAdapter<String>(new NamedEvent<String>("Event name"));

    /**
     * Builds a fresh sink on each call so that the label names the argument being checked. For
     * example, a null Revenue reaches validate under the label "Revenue".
     */
    static void checkNotNull(Object value, String name) {
        new SinkAdapter<Object>(new NamedEvent<Object>(name)).validate(value);
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) {
        eventNameSink.validate(eventName);
    }

    @Override
    public void reportEvent(String eventName) {
        eventNameSink.validate(eventName);
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) {
        eventNameSink.validate(eventName);
    }

    @Override
    public void reportError(String message, Throwable error) {
        checkNotNull(message, "Message");
    }

    @Override
    public void reportUnhandledException(Throwable exception) {
        checkNotNull(exception, "Exception");
    }

    @Override
    public void resumeSession() {
    }

    @Override
    public void pauseSession() {
    }

    @Override
    public void setUserProfileID(String profileID) {
    }

    @Override
    public void reportUserProfile(UserProfile userProfile) {
        checkNotNull(userProfile, "User profile");
    }

    @Override
    public void reportRevenue(Revenue revenue) {
        checkNotNull(revenue, "Revenue");
    }

    @Override
    public void sendEventsBuffer() {
    }

    @Override
    public void setStatisticsSending(boolean enabled) {
    }
}
