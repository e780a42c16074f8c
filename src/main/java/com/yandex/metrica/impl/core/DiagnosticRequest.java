/*
 * An HTTP request that uploads one report as a diagnostic, with its settings taken from a config
 * provider. isValid must run first: it fetches the current config, decides whether sending is
 * allowed, sets the host URLs and builds the body, gzipping it when compression gives a non-empty
 * result. appendParams then adds a diagnostic path plus device, app and SDK query parameters from
 * that same config. shouldRetry decides by response code, and onFinish records the finish time.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import com.yandex.metrica.impl.AndroidUtils;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.Request;

import java.net.HttpURLConnection;

public class DiagnosticRequest extends Request {


    private final DiagnosticConfigProvider provider;
    private final Report session;
    private final SequenceProvider sequence;
    private DiagnosticRequestConfig config;
    private final String tag;
    private final BodyBuilder.Factory bodyBuilderFactory;
    private final Clock clock;
    private GzipCompressor compressor;

    public DiagnosticRequest(DiagnosticConfigProvider componentProvider, Report session, SequenceProvider provider) {
        this(componentProvider, session, provider, new BodyBuilder.Factory(), new SystemTimeProvider(), new GzipCompressor());
    }

    public DiagnosticRequest(DiagnosticConfigProvider componentProvider, Report session, SequenceProvider provider,
                             BodyBuilder.Factory bodyBuilderFactory, Clock clock, GzipCompressor compressor) {
        this.provider = componentProvider;
        this.session = session;
        this.sequence = provider;
        this.bodyBuilderFactory = bodyBuilderFactory;
        this.clock = clock;
        this.compressor = compressor;
        // The tag is the class name plus the hex hashCode, for example
        // "…DiagnosticRequest@1b6d3586", giving each request object its own label.
        tag = getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public boolean isValid() {
        // Re-read on every attempt and kept for appendParams. Until isValid has run, config is
        // null and appendParams would fail.
        config = provider.getConfig();

        // Sending needs an enabled config and a non-empty host list; otherwise no URLs, headers or
        // payload are set and the request reports itself invalid.
        boolean sendAllowed = config.isEnabled() && !AndroidUtils.isEmptyCollection(config.getHosts());
        if (sendAllowed) {
            setUrls(config.getHosts());
            // The body is built from the report, the config just read and the shared sequence
            // provider.
            byte[] body = bodyBuilderFactory.create(session, config, sequence).build();
            byte[] compressedBody;
            // A compression failure is swallowed and leaves compressedBody null, so the
            // uncompressed body is sent.
            try {
                compressedBody = compressor.compress(body);
            } catch (Exception e) {
                // ignore
                compressedBody = null;
            }
            // The gzip header is added only together with the compressed body, so a null or empty
            // result sends the raw bytes without that header.
            if (!AndroidUtils.isEmptyBytes(compressedBody)) {
                addHeader("Content-Encoding", "gzip");
                body = compressedBody;
            }
            setPayload(body);
        }
        return sendAllowed;
    }

    /**
     * Retries on another host unless the upload was accepted or refused as bad (400, 500).
     */
    @Override
    public boolean shouldRetry() {
        // A 200 response never retries; any other code retries only when isRetryableCode accepts
        // it.
        return getResponseCode() != HttpURLConnection.HTTP_OK && isRetryableCode(getResponseCode());
    }

    @Override
    public void onFinish() {
        // Base cleanup runs first, then the clock's current time is stored as the request
        // timestamp.
        super.onFinish();
        setTimestamp(clock.currentTimeMillis());
    }

    @Override
    public void appendParams(Uri.Builder uriBuilder) {
        // Every value below comes from the config captured in isValid.
        uriBuilder.appendPath("diagnostic");

        // appendQueryParameter encodes each value, so strings with spaces or symbols are safe in
        // the URL.
        uriBuilder.appendQueryParameter("deviceid", config.getDeviceId());
        uriBuilder.appendQueryParameter("uuid", config.getUuid());
        uriBuilder.appendQueryParameter("app_platform", config.getAppPlatform());
        uriBuilder.appendQueryParameter("analytics_sdk_version_name", config.getAnalyticsSdkVersionName());
        uriBuilder.appendQueryParameter("analytics_sdk_build_number", config.getAnalyticsSdkBuildNumber());
        uriBuilder.appendQueryParameter("analytics_sdk_build_type", config.getAnalyticsSdkBuildType());
        uriBuilder.appendQueryParameter("app_version_name", config.getAppVersionName());
        uriBuilder.appendQueryParameter("app_build_number", config.getAppBuildNumber());
        uriBuilder.appendQueryParameter("model", config.getModel());
        uriBuilder.appendQueryParameter("manufacturer", config.getManufacturer());
        uriBuilder.appendQueryParameter("os_version", config.getOsVersion());
        // Numeric fields are turned into strings first, e.g. an API level of 28 becomes "28".
        uriBuilder.appendQueryParameter("os_api_level", String.valueOf(config.getOsApiLevel()));
        uriBuilder.appendQueryParameter("screen_width", String.valueOf(config.getScreenWidth()));
        uriBuilder.appendQueryParameter("screen_height", String.valueOf(config.getScreenHeight()));
        uriBuilder.appendQueryParameter("screen_dpi", String.valueOf(config.getScreenDpi()));
        uriBuilder.appendQueryParameter("scalefactor", String.valueOf(config.getScaleFactor()));
        uriBuilder.appendQueryParameter("locale", config.getLocale());
        uriBuilder.appendQueryParameter("device_type", config.getDeviceType());
        uriBuilder.appendQueryParameter("app_id", config.getAppId());
        uriBuilder.appendQueryParameter("api_key_128", config.getApiKey());
        uriBuilder.appendQueryParameter("app_debuggable", config.isAppDebuggable());
        uriBuilder.appendQueryParameter("is_rooted", config.isRooted());
        uriBuilder.appendQueryParameter("app_framework", config.getAppFramework());
    }

    public String getTag() {
        return tag;
    }
}
