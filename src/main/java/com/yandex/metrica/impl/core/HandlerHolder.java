/*
 * Creates one each of the string, protobuf, profile-update and configuration action handlers for
 * an environment and exposes them through getters. The configuration handler is wired to the
 * app-wide service flags and to the statistics holder obtained for the environment's context.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.AppEnvironment;

public class HandlerHolder {
    private final StringAttributeHandler stateHandler;
    private final ProtobufAttributeHandler protobufHandler;
    private final ProfileUpdateHandler profileHandler;
    private final ConfigurationHandler configHandler;

    public HandlerHolder(Environment session) {
        stateHandler = new StringAttributeHandler(session);
        protobufHandler = new ProtobufAttributeHandler(session);
        profileHandler = new ProfileUpdateHandler(session);
        configHandler = new ConfigurationHandler(session, AppEnvironment.getInstance().getServiceFlags(), StatHolder.getInstance(session.getContext()));
    }

    public StringAttributeHandler getStateHandler() {
        return stateHandler;
    }

    public ProfileUpdateHandler getProfileHandler() {
        return profileHandler;
    }

    public ProtobufAttributeHandler getProtobufHandler() {
        return protobufHandler;
    }

    /**
     * The return type is the base class, so callers see only handle.
     */
    public ActionHandler getConfigHandler() {
        return configHandler;
    }
}
