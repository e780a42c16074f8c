/*
 * Makes a host for a session with its context and config.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface ComponentHostFactory<T extends ComponentHost> {

    T create(Context context, ReportConfig session, Config config);
}
