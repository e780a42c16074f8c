/*
 * Stores the list of installed apps last sent as one JSON string in a private preferences file,
 * and reads it back as FetchTask records.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps last sent, kept as a JSON array in the library's preferences.
 */
public class InstalledAppsState {

    private static final String KEY_APPS = "installed_apps";

    private final SharedPreferences preferences;

    public InstalledAppsState(Context context) {
        preferences = context.getSharedPreferences("com.yandex.metrica.installed_apps", Context.MODE_PRIVATE);
    }

    /**
     * Empty when nothing was saved or the saved value does not parse.
     */
    public List<FetchTask> getLastApps() {
        List<FetchTask> apps = new ArrayList<>();
        try {
            // An absent key reads as an empty array, which gives an empty list.
            JSONArray json = new JSONArray(preferences.getString(KEY_APPS, "[]"));
            for (int i = 0; i < json.length(); i++) {
                apps.add(new FetchTask(json.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Any bad entry also discards the entries already parsed, so the result is either the
            // whole list or empty.
            apps.clear();
        }
        return apps;
    }

    public void saveApps(List<FetchTask> apps) {
        JSONArray json = new JSONArray();
        try {
            for (FetchTask app : apps) {
                json.put(app.toJson());
            }
        } catch (JSONException e) {
            // On a failure nothing is written, and the previously saved list stays.
            return;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getLastApps sees the new list.
        preferences.edit().putString(KEY_APPS, json.toString()).apply();
    }
}
