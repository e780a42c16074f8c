/*
 * Value record for one installed app, serialized to JSON for storing the last reported list.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One installed app: package name, first install time and whether it is a system app.
 */
public class FetchTask {

    public final String packageName;
    public final long installTime;
    public final boolean system;

    public FetchTask(String packageName, long installTime, boolean system) {
        this.packageName = packageName;
        this.installTime = installTime;
        this.system = system;
    }

    FetchTask(JSONObject json) throws JSONException {
        // All three keys are required; a missing or mistyped one throws JSONException.
        this(json.getString("package"), json.getLong("install_time"), json.getBoolean("system"));
    }

    public JSONObject toJson() throws JSONException {
        // Uses the same keys the JSON constructor reads, so toJson output can be read back.
        return new JSONObject().put("package", packageName).put("install_time", installTime).put("system", system);
    }
}
