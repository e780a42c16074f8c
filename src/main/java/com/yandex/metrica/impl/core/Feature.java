/*
 * Holds one declared device feature and converts it to and from JSON. Its value equality lets
 * features be compared as sets.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hardware or software feature the app declares: its name (null for the OpenGL ES version
 * entry), version and whether it is required.
 */
public class Feature {

    final String name;
    final int version;
    final boolean required;

    public Feature(String name, int version, boolean required) {
        this.name = name;
        this.version = version;
        this.required = required;
    }

    public Feature(JSONObject json) throws JSONException {
        // A missing "name" key becomes null, while a missing version or required key throws
        // JSONException.
        this(json.has("name") ? json.getString("name") : null, json.getInt("version"), json.getBoolean("required"));
    }

    public JSONObject toJson() throws JSONException {
        // A null name is dropped by put rather than stored, and the JSON constructor reads that
        // absence back as null.
        return new JSONObject().put("name", name).put("version", version).put("required", required);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feature that = (Feature) o;
        return version == that.version && required == that.required
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with a null name hashing as 0, so
        // equal features share a hash.
        return 31 * (31 * (name == null ? 0 : name.hashCode()) + version) + (required ? 1 : 0);
    }
}
