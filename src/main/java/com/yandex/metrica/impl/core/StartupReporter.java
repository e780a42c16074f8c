/*
 * Entry point for startup histogram reporting. When the feature gate allows it, it builds a
 * FullConfig from the internal config and device id, turns that into a service request and
 * launches it. Nothing is sent when the gate is closed, when the config has no pulse section, or
 * when histogram reporting is turned off.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.SuspendStateNotifier;
import com.yandex.metrica.YandexMetricaInternalConfig;

import unnamed.ServiceParams;

public class StartupReporter {

  private final FeatureGate enabledChecker;
  private final FullConfigFactory configFactory;
  private final ReportSender sender;
  private final ReportRequestFactory requestFactory;

  public StartupReporter(Context context) {
    this(new FeatureGate(),
      new FullConfigFactory(context),
      new ReportSender(),
      new ReportRequestFactory());
  }

  /**
   * Takes each collaborator as an argument; the public constructor supplies the default instances.
   */
  StartupReporter(FeatureGate enabledChecker,
                  FullConfigFactory configFactory,
                  ReportSender sender,
                  ReportRequestFactory requestFactory) {
    this.enabledChecker = enabledChecker;
    this.configFactory = configFactory;
    this.sender = sender;
    this.requestFactory = requestFactory;
  }

  public void report(SuspendStateNotifier reporter,
                     YandexMetricaInternalConfig config,
                     String deviceId) {
    if (enabledChecker.isEnabled()) {
      FullConfig fullConfig = configFactory.createFullConfig(config, deviceId);
      if (fullConfig != null && fullConfig.histogramsReporting) {
          ServiceParams request = requestFactory.createRequest(fullConfig, reporter);
          // Uses the context held by the config, which is the one given to FullConfigFactory.
          sender.send(fullConfig.context, request);
      }
    }
  }
}
