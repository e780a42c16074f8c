/*
 * Contract for a stoppable component that receives reports together with their configuration.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public interface Component {

    void stop();

    void onEvent(Report event, Config config);

}
