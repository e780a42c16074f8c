/*
 * Base type for one outgoing network request. Subclasses supply query parameters, validity and
 * retry rules, while this class holds the candidate URLs, the current URL index, an optional
 * payload, the headers and the response fields. prepare moves to the next URL and rebuilds the
 * request name from it, so setUrls must come before prepare, getCurrentUrl or hasNextUrl.
 */
package com.yandex.metrica.impl;

import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.core.RequestDescriptor;
import com.yandex.metrica.impl.core.RequestDescriptorBuilder;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

    /**
     * The library's own host, a placeholder: the system property "metrica.host" or the app's custom
     * hosts take its place.
     */
    private static final String DEFAULT_HOST = "https://analytics.example";

    protected String name;
    protected int responseCode;
    protected byte[] body;
    /**
     * This is 1 until setPayload is called, which switches it to 2.
     */
    protected int requestType = 1;
    protected byte[] payload;
    protected Map<String, List<String>> responseHeaders;
    protected final Map<String, List<String>> headers = new HashMap<String, List<String>>();

    public RequestDescriptor createDescriptor() {
        return new RequestDescriptorBuilder().setName(getName());
    }

    public void prepare() {
        // Advancing first means the first call moves the index from -1 to 0, so the name is built
        // from the first URL.
        advanceUrlIndex();
        buildUrl();
    }

    protected void buildUrl() {
        Uri.Builder builder = Uri.parse(getCurrentUrl()).buildUpon();
        appendParams(builder);

        Uri uri = builder.build();
        // The full URL, with its parameters appended, becomes the request name.
        setName(uri.toString());
    }

    protected abstract void appendParams(Uri.Builder builder);

    public abstract boolean isValid();

    public void onStart() {
    }

    public void onFinish() {
    }

    public boolean isAsync() {
        return false;
    }

    public long getRetryDelay() {
        return 0;
    }

    public abstract boolean shouldRetry();

    /**
     * Every code except 400 and 500 counts as retryable; for example, 503 retries and 400 does
     * not.
     */
    protected boolean isRetryableCode(int code) {
        return code != HttpURLConnection.HTTP_BAD_REQUEST
                && code != HttpURLConnection.HTTP_INTERNAL_ERROR;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRequestType() {
        return requestType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        requestType = 2;
        this.payload = payload;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * The app's custom hosts when it gives any, else the host of the "metrica.host" setting.
     */
    public static List<String> hosts(List<String> customHosts) {
        // An empty custom list is treated like null and falls back to the single host taken from
        // the system property.
        return customHosts != null && !customHosts.isEmpty() ? customHosts
                : Collections.singletonList(System.getProperty("metrica.host", DEFAULT_HOST));
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    protected boolean isBadResponse() {
        return getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST;
    }

    private List<String> urls;

    /**
     * -1 means no URL is selected yet; getCurrentUrl fails until advanceUrlIndex has run once.
     */
    private int urlIndex = -1;

    public int getUrlIndex() {
        return urlIndex;
    }

    protected String getCurrentUrl() {
        return urls.get(getUrlIndex());
    }

    public List<String> getUrls() {
        return urls;
    }

    public boolean hasNextUrl() {
        // With three URLs and index 1 there is one more to try (2 < 3), while at index 2 there is
        // none. A cancelled request never has a next URL.
        return !isCancelled() && getUrlIndex() + 1 < urls.size();
    }

    @VisibleForTesting
    public void advanceUrlIndex() {
        urlIndex++;
    }

    /**
     * Null yields an empty string rather than "0", so an unset flag can be told apart from false.
     */
    public String booleanToString(Boolean b) {
        String stringResult = "";
        if (b != null) {
            if (b) {
                stringResult = "1";
            } else {
                stringResult = "0";
            }
        }
        return stringResult;

    }

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Null until setSuccess runs, so hasSuccessFlag can tell a request not yet sent from a failed
     * one, while isSuccess reports false for both.
     */
    private Boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success != null && success;
    }

    public boolean hasSuccessFlag() {
        return success != null;
    }

    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void addHeader(String headerName, String... headerValues) {
        // A later call with the same header name replaces the earlier values rather than adding to
        // them.
        headers.put(headerName, Arrays.asList(headerValues));
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

}
