/*
 * Factory for both sides of a component: the service, a report listener that also provides
 * components, and the command, a report component.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.NetworkTaskQueue;

public interface ServiceComponentFactory<C extends ReportListener & ComponentProvider> {
    C createService(Context context, ReportConfig session, Config config, NetworkTaskQueue queue);
    ReportComponent createCommand(Context context, ReportConfig session, Config config, NetworkTaskQueue queue);
}
