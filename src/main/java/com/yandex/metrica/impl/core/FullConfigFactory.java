/*
 * Turns the internal config plus an optional device id into a FullConfig, or returns null when the
 * config has no pulse section. It fills in defaults: reporting is on when the flag is absent, the
 * app version is read from the package when not given, and the channel is 0 when absent. It always
 * registers the main package process and two fixed subprocesses next to those listed in the
 * config, and runs each process name through ProcessNameProvider to get its histogram base name.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.AndroidUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FullConfigFactory {

  /**
   * Package-private so code in this package can reach the context used for the package name and
   * version lookup.
   */
  final Context context;
  private final ProcessNameProvider processNameProvider;

  public FullConfigFactory(Context context) {
    this(context, new ProcessNameProvider(context));
  }

  /**
   * Lets another name provider be passed in; the one-argument constructor builds one from the same
   * context.
   */
  public FullConfigFactory(Context context, ProcessNameProvider processNameProvider) {
    this.context = context;
    this.processNameProvider = processNameProvider;
  }

  public FullConfig createFullConfig(YandexMetricaInternalConfig yandexMetricaInternalConfig,
                                     String deviceId) {
    FullConfig fullConfig = null;

    PulseConfig config = yandexMetricaInternalConfig.pulseConfig;
    if (config != null) {
      String packageName = context.getPackageName();

      // Read histogramsReporting from config
      // If field is absent, then histograms reporting is enabled
      boolean histogramsReporting = config.histogramsReporting == null ? true : config.histogramsReporting;

      // Explicitly provided version can be null
      String appVersion = yandexMetricaInternalConfig.appVersion != null
        ? yandexMetricaInternalConfig.appVersion
        : AndroidUtils.getVersionName(context, packageName);

      // Add default known processes
      Set<String> processes = new HashSet<String>(Arrays.asList(
        packageName, makeProcessName(packageName, "Metrica"), makeProcessName(packageName, "passport")));

      // Add processes from config
      processes.addAll(config.processes);

      // The channel defaults to 0 here, so a config built by this factory never has a null
      // channelId. The process set drops duplicates, so a config that lists the package name again
      // adds no extra map entry.
      FullConfig.Builder builder = new FullConfig.Builder(
        context,
        histogramsReporting,
        yandexMetricaInternalConfig.apiKey,
        config.histogramPrefix,
        appVersion,
        buildProcessMap(processes))
        .setChannelId(config.channelId == null ? 0 : config.channelId);
      if (deviceId != null) {
        builder.setDeviceId(deviceId);
      }
      if (config.executor != null) {
        builder.setExecutor(config.executor);
      }
      // Empty variations are skipped, so the built config keeps null instead of an empty map.
      if (!AndroidUtils.isEmptyMap(config.variations)) {
        builder.setVariations(config.variations);
      }
      fullConfig = builder.build();
    }
    return fullConfig;
  }

  private Map<String, String> buildProcessMap(Set<String> processList) {
    Map<String, String> processToHistogramBaseName = new HashMap<String, String>();
    for (String processName : processList) {
      processToHistogramBaseName.put(processName, processNameProvider.buildProcessName(processName));
    }
    return processToHistogramBaseName;
  }

  /**
   * For example, "com.example" and "Metrica" give "com.example:Metrica", the usual form of an
   * Android subprocess name.
   */
  private static String makeProcessName(String packageName, String process) {
    return packageName + ":" + process;
  }

}
