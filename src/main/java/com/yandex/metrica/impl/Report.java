/*
 * A mutable value object for one event. Setters change this object and return it so calls can be
 * chained, while the static helpers copy the given report first and leave the original untouched.
 * toBundle and fromBundle carry the five fields across a Bundle under one nested key, which is how
 * StatisticsSender hands a report to the service.
 */
package com.yandex.metrica.impl;

import android.os.Bundle;
import android.util.Base64;

import com.yandex.metrica.impl.core.FetchTask;
import com.yandex.metrica.impl.core.SessionComponent;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * One event: type, name, value, and the locale and user info it was made with. A byte value is
 * kept in the same value field, Base64-encoded.
 */
public class Report {

    /**
     * The key of the nested Bundle that both toBundle and fromBundle use.
     */
    private static final String KEY = "REPORT";

    private int type;
    private String name;
    private String value;
    private String locale;
    private String userInfo;

    public Report() {
    }

    /**
     * A field-by-field copy. All fields are an int or Strings, so the copy shares nothing mutable
     * with the original.
     */
    public Report(Report other) {
        type = other.type;
        name = other.name;
        value = other.value;
        locale = other.locale;
        userInfo = other.userInfo;
    }

    /**
     * Unlike the instance method withEventType, this one leaves the given report unchanged.
     */
    public static Report withEventType(Report report, InternalEvents.EventType type) {
        return new Report(report).withEventType(type.getValue());
    }

    /**
     * A copy with the session's locale and user.
     */
    public static Report fromSession(SessionComponent session, Report report) {
        return new Report(report).setLocale(session.getLocale()).setUserInfo(session.getUserId());
    }

    /**
     * A copy whose value is the JSON array of the apps.
     */
    public static Report withFetchTasks(Report report, List<FetchTask> apps) {
        // A JSONException ends the loop, and the apps already added are kept.
        JSONArray value = new JSONArray();
        try {
            for (FetchTask app : apps) {
                value.put(app.toJson());
            }
        } catch (JSONException e) {
            // not thrown for these values
        }
        return new Report(report).setValue(value.toString());
    }

    public int getType() {
        return type;
    }

    public Report setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Another name for setType. It changes this report, not a copy.
     */
    public Report withEventType(int type) {
        return setType(type);
    }

    public String getName() {
        return name;
    }

    public Report setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public Report setValue(String value) {
        this.value = value;
        return this;
    }

    public Report withValue(String value) {
        return setValue(value);
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, and getBytes decodes with the same flag. For
     * example, the bytes {1,2,3} are stored as "AQID" and come back as {1,2,3}.
     */
    public Report setValue(byte[] bytes) {
        return setValue(bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    public byte[] getBytes() {
        // A value that was set as plain text and is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    /**
     * The value as the payload that deeplink and first-activation handlers read.
     */
    public String getPayload() {
        return value;
    }

    public String getLocale() {
        return locale;
    }

    public Report setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public Report setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * Adds a single entry and leaves the bundle's other entries alone, so the counter
     * configuration can be written into the same bundle beside it.
     */
    public void toBundle(Bundle bundle) {
        Bundle values = new Bundle();
        values.putInt("type", type);
        values.putString("name", name);
        values.putString("value", value);
        values.putString("locale", locale);
        values.putString("user_info", userInfo);
        bundle.putBundle(KEY, values);
    }

    /**
     * The service side's copy of a report put in the bundle by toBundle.
     */
    public static Report fromBundle(Bundle bundle) {
        // The bundle must hold an entry written by toBundle. Without one, values is null and the
        // next call throws. A missing type reads as 0.
        Bundle values = bundle.getBundle(KEY);
        return new Report().setType(values.getInt("type")).setName(values.getString("name")).setValue(values.getString("value"))
                .setLocale(values.getString("locale")).setUserInfo(values.getString("user_info"));
    }
}
