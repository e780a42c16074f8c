/*
 * Immutable holder of everything needed to start histogram reporting. The nested Builder takes the
 * required values (context, reporting flag, API key, histogram prefix, app version and process
 * map) in its constructor and the optional ones through chained setters, then build() copies each
 * builder field into the final fields. Fields never set on the builder stay null in the built
 * config, so readers such as the request factory check channelId, deviceId, variations and
 * executor before using them.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;

public class FullConfig {

  public final boolean histogramsReporting;
  public final Integer channelId;
  public final Context context;
  public final String appVersion;
  public final String apiKey;
  public final String histogramPrefix;
  public final String deviceId;
  public final Map<String, String> variations;
  public final Executor executor;

  /**
   * Maps each process name to the histogram base name built for it; the keys come from a set, so
   * each process appears once.
   */
  public final Map<String, String> processToHistogramBaseName;

  /**
   * Private, so instances come only from Builder.build(); the maps and executor are stored as
   * references, not copied.
   */
  private FullConfig(Builder builder) {
    context = builder.context;
    histogramsReporting = builder.histogramsReporting;
    apiKey = builder.apiKey;
    histogramPrefix = builder.histogramPrefix;
    channelId = builder.channelId;
    appVersion = builder.appVersion;
    deviceId = builder.deviceId;
    variations = builder.variations;
    executor = builder.executor;
    processToHistogramBaseName = builder.processToHistogramBaseName;
  }

  @Override
  public String toString() {
    return "FullConfig{" +
      "context=" + context +
      ", histogramsReporting=" + histogramsReporting +
      ", apiKey='" + apiKey + '\'' +
      ", histogramPrefix='" + histogramPrefix + '\'' +
      ", channelId=" + channelId +
      ", appVersion='" + appVersion + '\'' +
      ", deviceId='" + deviceId + '\'' +
      ", variations=" + variations +
      ", executor=" + executor +
      ", processToHistogramBaseName=" + processToHistogramBaseName +
      '}';
  }

  static class Builder {
    private final Context context;
    private final String apiKey;
    private final String histogramPrefix;
    private final String appVersion;
    private final Map<String, String> processToHistogramBaseName;

    private boolean histogramsReporting;
    /**
     * Boxed so that "no channel set" (null) can be told apart from channel 0; setChannelId
     * autoboxes its int argument.
     */
    private Integer channelId;
    private Executor executor;
    private String deviceId;
    private Map<String, String> variations;

    Builder(
      Context context,
      boolean histogramsReporting,
      String apiKey,
      String histogramPrefix,
      String appVersion,
      Map<String, String> processToHistogramBaseName) {
      this.context = context;
      this.histogramsReporting = histogramsReporting;
      this.apiKey = apiKey;
      this.histogramPrefix = histogramPrefix;
      this.appVersion = appVersion;
      this.processToHistogramBaseName = processToHistogramBaseName;
    }

    /**
     * Each setter returns this so calls can be chained before build(); calling a setter again
     * replaces the earlier value.
     */
    public Builder setChannelId(int channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder setVariations(Map<String, String> variations) {
      this.variations = variations;
      return this;
    }

    public Builder setExecutor(Executor executor) {
      this.executor = executor;
      return this;
    }

    /**
     * Can be called more than once; each call makes a new FullConfig that shares the same map and
     * executor references.
     */
    public FullConfig build() {
      return new FullConfig(this);
    }
  }
}
