/*
 * Creates click-log reporters for the metrics pipeline. Every getReporter call builds a new
 * ClickLogSender with a fresh request executor from the provider, while all senders share this
 * factory's one executor and queue their work on it.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ClickLogSenderFactory implements MetricsProvider {

    private final Executor executor;
    private final RequestExecutorProvider<ClickLogSender.ClickResponse> requestExecutorProvider;

    ClickLogSenderFactory(Executor executor, RequestExecutorProvider<ClickLogSender.ClickResponse> requestExecutorProvider) {
        this.executor = executor;
        this.requestExecutorProvider = requestExecutorProvider;
    }

    @Override
    public MetricsCallback getReporter() {
        return createSender();
    }

    public ClickLogSender createSender() {
        return new ClickLogSender(executor, requestExecutorProvider.getRequestExecutor());
    }
}
