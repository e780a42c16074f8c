/*
 * Declares the session side that components call back into: they read its context and
 * configuration through it, and pass reports and config changes into it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.Report;

/**
 * A session part that components report to.
 */
public interface Listenable<C extends Component> {

    Context getContext();

    boolean isStopped();

    ReportConfig getSession();

    void setConfig(Config config);

    void dispatchReport(Report report);

    ResultListener getReporter();
}
