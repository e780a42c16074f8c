/*
 * Sends stored events as one request. isValid reads the pending events and builds the payload, and
 * appendParams shapes the URL. onFinish deletes what was sent only on HTTP 200. lastId links the
 * two ends, so deletion covers exactly the events read into that payload.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import com.yandex.metrica.impl.Request;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts a session's stored events, as a JSON array, to {host}/report. The events sent are deleted
 * once the host accepts them; otherwise they stay for the next report.
 */
public class ReportRequest extends Request {

    private static final long RETRY_DELAY = 1000;

    private final EventsStorage storage;
    private final String apiKey;
    private long lastId;

    public ReportRequest(EventsStorage storage, String apiKey, List<String> hosts) {
        this.storage = storage;
        this.apiKey = apiKey;
        setUrls(hosts);
    }

    @Override
    public boolean isValid() {
        JSONArray events = new JSONArray();
        // Must run before sending, because it fills the payload and records the last id read. With
        // no pending events, the request reports itself invalid.
        lastId = storage.readPending(events);
        addHeader("Content-Type", "application/json");
        setPayload(events.toString().getBytes(StandardCharsets.UTF_8));
        return events.length() > 0;
    }

    @Override
    protected void appendParams(Uri.Builder builder) {
        StartupSettings startup = StartupState.getInstance().getSettings();
        builder.appendPath("report").appendQueryParameter("api_key", apiKey);
        // The device id and uuid are added only once startup has supplied a device id.
        if (startup.deviceId != null) {
            builder.appendQueryParameter("deviceid", startup.deviceId).appendQueryParameter("uuid", startup.uuid);
        }
    }

    @Override
    public long getRetryDelay() {
        return RETRY_DELAY;
    }

    @Override
    public boolean shouldRetry() {
        // A 200 is never retried; any other code is retried only when the base class counts it as
        // retryable.
        return getResponseCode() != HttpURLConnection.HTTP_OK && isRetryableCode(getResponseCode());
    }

    @Override
    public void onFinish() {
        if (getResponseCode() == HttpURLConnection.HTTP_OK) {
            storage.deletePending(lastId);
        }
    }
}
