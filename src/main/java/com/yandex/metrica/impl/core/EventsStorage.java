/*
 * Persists reports in a SQLite table and hands them out for sending in insertion order. save adds
 * rows with a send flag. readPending serializes only flagged rows into a JSON array and returns
 * the highest id it read, and deletePending later removes flagged rows up to that id. Database
 * methods are synchronized on this object, and AUTOINCREMENT ids only grow, so rows saved between
 * a read and its delete survive.
 */
package com.yandex.metrica.impl.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.metrica.impl.Report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's stored events, in order, in a database per API key. Events saved as not sendable
 * (foreground marks) are kept but not listed for sending.
 */
public class EventsStorage extends SQLiteOpenHelper {

    private static final String TABLE = "events";

    public EventsStorage(Context context, String apiKey) {
        // One database file per API key keeps the events of different keys apart. The schema
        // version is 1.
        super(context, "metrica_events_" + apiKey + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes used below: 0 id, 1 type, 2 name, 3
        // value, 4 locale, 5 user_info, 6 time, 7 send. Reordering the columns would shift those
        // indexes.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT, value TEXT,"
                + " locale TEXT, user_info TEXT, time INTEGER, send INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(Report report) {
        // Saves the report as sendable.
        save(report, true);
    }

    public synchronized void save(Report report, boolean send) {
        ContentValues values = new ContentValues();
        values.put("type", report.getType());
        values.put("name", report.getName());
        values.put("value", report.getValue());
        values.put("locale", report.getLocale());
        values.put("user_info", report.getUserInfo());
        // The time is taken when the row is stored, not from the report.
        values.put("time", System.currentTimeMillis());
        // Stored as 1 or 0 because SQLite has no boolean type. The queries below filter on send =
        // 1.
        values.put("send", send ? 1 : 0);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized List<Report> getReports() {
        List<Report> reports = new ArrayList<Report>();
        // Returns every row ordered by id, including rows saved with send off. The stored time and
        // send flag are not copied into the Report.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                reports.add(new Report().setType(cursor.getInt(1)).setName(cursor.getString(2)).setValue(cursor.getString(3))
                        .setLocale(cursor.getString(4)).setUserInfo(cursor.getString(5)));
            }
        }
        return reports;
    }

    public synchronized long countPending() {
        // Counts only the rows flagged for sending.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "send = 1", null);
    }

    /**
     * Adds the events to send, as JSON objects, to the array; returns the id of the last one (0 when
     * there is none), for deletePending once they are sent.
     */
    public synchronized long readPending(JSONArray events) {
        long lastId = 0;
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "send = 1", null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Rows arrive in ascending id order, so the last assignment leaves the largest id.
                lastId = cursor.getLong(0);
                events.put(new JSONObject().put("type", cursor.getInt(1)).put("name", cursor.getString(2))
                        .put("value", cursor.getString(3)).put("locale", cursor.getString(4))
                        .put("user_info", cursor.getString(5)).put("time", cursor.getLong(6)));
            }
        } catch (JSONException e) {
            // not thrown for these values
        }
        return lastId;
    }

    public synchronized void deletePending(long lastId) {
        // Example: rows 1 and 3 are flagged and row 2 is not. readPending returns 3, and
        // deletePending(3) removes rows 1 and 3 but keeps row 2 and any flagged row inserted after
        // the read, since its id is above 3. With lastId 0 nothing is removed.
        getWritableDatabase().delete(TABLE, "send = 1 AND id <= ?", new String[]{String.valueOf(lastId)});
    }
}
