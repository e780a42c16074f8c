/*
 * The constructor picks the hosts from the configuration's custom hosts. appendParams builds the
 * path and query for each attempt, and shouldRetry decides from the response code whether another
 * attempt follows. onFinish then turns the final code and body into either new startup settings or
 * an error reason. A successful answer updates the shared StartupState before this request's own
 * listener is called.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.impl.Request;
import com.yandex.metrica.impl.ResponseParser;

import org.json.JSONException;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Asks {host}/startup for the device's identifiers, with the app's API key, package, clids and the
 * device id it has, if any. The answer becomes the startup state; the listener gets the settings, or
 * NETWORK when no host answered and INVALID_RESPONSE for any other answer. An error is answered
 * only after the retry delay, on the main looper, so a failing host is asked at that pace.
 */
public class StartupRequest extends Request {

    /**
     * One second, used both as the pause between retries and as the delay before an error reaches
     * the listener.
     */
    private static final long RETRY_DELAY = 1000;

    private final CounterConfiguration configuration;
    private final String packageName;
    private final ResultListener listener;

    public StartupRequest(CounterConfiguration configuration, String packageName, ResultListener listener) {
        this.configuration = configuration;
        this.packageName = packageName;
        this.listener = listener;
        setUrls(hosts(configuration.getCustomHosts()));
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    protected void appendParams(Uri.Builder builder) {
        builder.appendPath("startup").appendQueryParameter("api_key", configuration.getApiKey())
                .appendQueryParameter("app_id", packageName);
        // The device id comes from the shared startup state, so a device that already got one
        // sends it back. Before the first answer it is null and the parameter is left out.
        String deviceId = StartupState.getInstance().getSettings().deviceId;
        if (deviceId != null) {
            builder.appendQueryParameter("deviceid", deviceId);
        }
        Map<String, String> clids = configuration.getClids();
        if (clids != null) {
            StringBuilder value = new StringBuilder();
            for (Map.Entry<String, String> clid : clids.entrySet()) {
                // Joins the entries as key:value with commas between them, in the map's iteration
                // order. For example {a=1, b=2} gives "a:1,b:2", and an empty map sends an empty
                // clids value.
                value.append(value.length() == 0 ? "" : ",").append(clid.getKey()).append(':').append(clid.getValue());
            }
            builder.appendQueryParameter("clids", value.toString());
        }
    }

    @Override
    public long getRetryDelay() {
        return RETRY_DELAY;
    }

    @Override
    public boolean shouldRetry() {
        // A 200 never retries; any other code retries only when the base class counts it as
        // retryable.
        return getResponseCode() != HttpURLConnection.HTTP_OK && isRetryableCode(getResponseCode());
    }

    @Override
    public void onFinish() {
        if (getResponseCode() == 0) {
            sendError(IIdentifierCallback.Reason.NETWORK);
            return;
        }
        // Only a 200 with a body is parsed. Any other code, or a missing body, leaves response
        // null and ends in INVALID_RESPONSE.
        ResponseParser.ParsedResponse response = getResponseCode() == HttpURLConnection.HTTP_OK && getBody() != null
                ? new ResponseParser().parse(getBody()) : null;
        try {
            if (response != null && response.getStatus() == ResponseParser.ParsedResponse.Status.OK) {
                // update stores the answer and notifies StartupState's own listeners before this
                // listener gets the settings. A JSONException thrown here skips both steps.
                StartupState.getInstance().update(response.getJson());
                listener.sendResult(StartupState.getInstance().getSettings());
                return;
            }
        } catch (JSONException e) {
            // an answer without the identifiers
        }
        sendError(IIdentifierCallback.Reason.INVALID_RESPONSE);
    }

    private void sendError(final IIdentifierCallback.Reason reason) {
        // The delayed post makes the listener run on the main thread, even when onFinish ran on a
        // worker thread, and only after getRetryDelay milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.sendResult(new ResultData(reason));
            }
        }, getRetryDelay());
    }
}
