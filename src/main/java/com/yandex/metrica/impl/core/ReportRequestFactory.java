/*
 * Translates a FullConfig into ServiceParams for the histogram service. It copies the process map
 * into a PackageConfig, sets the required fields, and adds the channel, device id, variations and
 * executor only when they are present. It also creates a SuspendController, registers it with the
 * given notifier and installs it as the request's suspend-state provider, so the service follows
 * the notifier's suspend and resume calls.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import java.util.Map;

import com.yandex.metrica.SuspendStateNotifier;
import com.yandex.metrica.impl.AndroidUtils;
import unnamed.PackageConfig;
import unnamed.ServiceParams;

public class ReportRequestFactory {

  public ServiceParams createRequest(FullConfig fullConfig, SuspendStateNotifier reporter) {
    PackageConfig.Builder packageConfigBuilder = PackageConfig.newBuilder();
    for (Map.Entry<String, String> process : fullConfig.processToHistogramBaseName.entrySet()) {
      packageConfigBuilder.addProcess(process.getKey(), process.getValue());
    }

    ServiceParams.Builder requestBuilder = ServiceParams.newBuilder()
      .setApiKey(fullConfig.apiKey)
      .setPackageConfig(packageConfigBuilder.build())
      .setHistogramPrefix(fullConfig.histogramPrefix)
      .setAppVersion(fullConfig.appVersion);
    if (fullConfig.channelId != null) {
      requestBuilder.setChannelId(fullConfig.channelId);
    }
    // An empty device id counts as absent, the same as null.
    if (!TextUtils.isEmpty(fullConfig.deviceId)) {
      requestBuilder.setDeviceId(fullConfig.deviceId);
    }
    if (!AndroidUtils.isEmptyMap(fullConfig.variations)) {
      for (Map.Entry<String, String> variation : fullConfig.variations.entrySet()) {
        requestBuilder.addVariation(variation.getKey(), variation.getValue());
      }
    }
    if (fullConfig.executor != null) {
      requestBuilder.setExecutor(fullConfig.executor);
    }
    // Each request gets its own controller, which starts suspended until the notifier calls
    // resume.
    SuspendController suspendController = new SuspendController();
    reporter.addListener(suspendController);
    requestBuilder.setSuspendStateProvider(suspendController);

    return requestBuilder.build();
  }
}
