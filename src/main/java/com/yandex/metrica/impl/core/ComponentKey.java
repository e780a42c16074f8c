/*
 * Immutable key for looking up a component, used in equals and hashCode.
 */
package com.yandex.metrica.impl.core;

/**
 * Identifies a service component: the client package, API key, device id and components API
 * level, plus the factory that builds the component for it.
 */
public class ComponentKey {

    private final String packageName;
    private final String apiKey;
    private final String deviceId;
    private final Integer componentsApiLevel;
    private final ComponentFactory factory;

    public ComponentKey(String packageName, String apiKey, String deviceId, Integer componentsApiLevel,
                        ComponentFactory factory) {
        this.packageName = packageName;
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        this.componentsApiLevel = componentsApiLevel;
        this.factory = factory;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getComponentsApiLevel() {
        return componentsApiLevel;
    }

    public ComponentFactory getFactory() {
        return factory;
    }

    /**
     * Keys with equal fields and the same kind of factory name one component.
     */
    @Override
    public boolean equals(Object o) {
        // The factory is dereferenced in both equals and hashCode, so every key needs a non-null
        // factory.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComponentKey that = (ComponentKey) o;
        // Factories are compared by class, not by instance. For example, ("a", "k", null, 1, new
        // F()) equals another ("a", "k", null, 1, new F()), even though the two F objects differ.
        return equal(packageName, that.packageName) && equal(apiKey, that.apiKey) && equal(deviceId, that.deviceId)
                && equal(componentsApiLevel, that.componentsApiLevel) && factory.getClass() == that.factory.getClass();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, including the factory's class, so keys that are
        // equal also share a hash code. Null fields count as 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (apiKey != null ? apiKey.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (componentsApiLevel != null ? componentsApiLevel.hashCode() : 0);
        return 31 * result + factory.getClass().hashCode();
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
