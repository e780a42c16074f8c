/*
 * A static-only utility. parse turns the stored JSON into a UserInfo and falls back to an empty id
 * and empty options for null or malformed input. describe gives a change type's name in lower
 * case.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the stored user info state, JSON {"user_id": ..., "options": {name: value}}, and names the
 * kinds of change between two states.
 */
public final class UserInfoConverter {

    public enum ChangeType {
        LOGIN, LOGOUT, SWITCH, UPDATE
    }

    private UserInfoConverter() {
    }

    /**
     * A missing or unreadable state is the signed-out user: empty id, no options.
     */
    public static UserInfo parse(String state) {
        Map<String, String> options = new HashMap<>();
        if (state == null) {
            return new UserInfo("", options);
        }
        try {
            JSONObject json = new JSONObject(state);
            JSONObject jsonOptions = json.optJSONObject("options");
            if (jsonOptions != null) {
                for (Iterator<String> keys = jsonOptions.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns a non-string option value, such as a number, into its string
                    // form.
                    options.put(key, jsonOptions.getString(key));
                }
            }
            // optString gives an empty string when user_id is absent, so the id here is never
            // null.
            return new UserInfo(json.optString("user_id"), options);
        } catch (JSONException e) {
            return new UserInfo("", new HashMap<String, String>());
        }
    }

    public static String describe(ChangeType type) {
        return type.name().toLowerCase(Locale.US);
    }
}
