/*
 * Guards entry points by asking the facade whether activation happened. It throws
 * IllegalStateException when it has not, and does nothing otherwise.
 */
package com.yandex.metrica.impl.core;

public class ValidationHelper {

    private final MetricaFacade metricaFacade;

    public ValidationHelper(MetricaFacade metricaFacade) {
        this.metricaFacade = metricaFacade;
    }

    /**
     * Refuses every reporting call until the library has been initialized.
     */
    public void validate() {
        if (!metricaFacade.isActivated()) {
            throw new IllegalStateException("The analytics library is not initialized");
        }
    }
}
