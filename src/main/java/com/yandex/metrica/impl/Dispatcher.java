/*
 * Puts each report into the network queue as a DiagnosticRequest built from the host, the report
 * and the sequence provider. When a request finishes, a failed send is checked against the retry
 * policy using an attempt number that starts at 1. If the policy allows it, the same report is
 * queued again as a new request with the number increased by one.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.core.DiagnosticConfigProvider;
import com.yandex.metrica.impl.core.DiagnosticRequest;
import com.yandex.metrica.impl.core.RetryFactory;
import com.yandex.metrica.impl.core.SequenceProvider;

/**
 * Sends each command report of its host as a diagnostic request; a failed one goes again while the
 * retry policy allows it.
 */
public class Dispatcher<H extends DiagnosticConfigProvider> {

    private final H host;
    private final RetryFactory.Retry retry;
    private final NetworkTaskQueue queue;
    private final SequenceProvider provider;

    public Dispatcher(H host, RetryFactory.Retry retry, NetworkTaskQueue queue, SequenceProvider provider) {
        this.host = host;
        this.retry = retry;
        this.queue = queue;
        this.provider = provider;
    }

    public void dispatchReport(Report report) {
        send(report, 1);
    }

    /**
     * The attempt number is captured by the anonymous request, so each retry carries its own
     * count.
     */
    private void send(final Report report, final int attempt) {
        queue.enqueue(new DiagnosticRequest(host, report, provider) {
            @Override
            public void onFinish() {
                super.onFinish();
                // No success flag means nothing was sent (no hosts, diagnostics off): no retry.
                if (hasSuccessFlag() && !isSuccess() && retry.shouldRetry(attempt)) {
                    // shouldRetry receives the number of the attempt that just failed, 1 after the
                    // first send; the retry goes back through the queue rather than running here.
                    send(report, attempt + 1);
                }
            }
        });
    }
}
