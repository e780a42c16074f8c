/*
 * Thin wrapper that hands a built request to ServiceLauncher together with the given context.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import unnamed.ServiceLauncher;
import unnamed.ServiceParams;

public class ReportSender {

  public void send(Context context, ServiceParams reportRequest) {
    ServiceLauncher.launch(context, reportRequest);
  }
}
