/*
 * Session component that turns referrer info into reports. It subscribes a listener to the
 * referrer source, and each referrer it receives is encoded as bytes into a send-referrer event
 * and handled like any other event. Regular events are routed to a ReferrerTask built from the
 * router's components. On each config update it copies the statistics-sending setting into the
 * service flags as main sending. It merges configs with the default rule, so those flags do not
 * affect its own merge.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.ServiceFlags;

public class SendReferrerController extends SessionComponent<ServiceComponent> {

    private final ReferrerSource referrerObservable;
    private final ReferrerListener referrerListener;
    private final ServiceFlags flags;

    public SendReferrerController(
            Context context,
            StartupState startupState,
            NetworkTaskQueue sessionStorage,
            ReportConfig session,
            Config config,
            ReportOptions reportOptions,
            ReferrerSource referrerObservable,
            ServiceFlags flags
    ) {
        super(
                context,
                startupState,
                sessionStorage,
                session,
                config,
                reportOptions,
                new DefaultConfigMerger(flags),
                new NoopRetry()
        );
        this.referrerObservable = referrerObservable;
        EventHandlerRouter eventHandlerRouter = getEventHandlerRouter();

        eventHandlerRouter.registerHandler(
                InternalEvents.EventType.EVENT_TYPE_REGULAR,
                new ReferrerTask(
                        eventHandlerRouter.getComponents()
                )
        );

        referrerListener = new ReferrerListener();
        this.referrerObservable.subscribe(referrerListener);
        this.flags = flags;
    }

    @Override
    public synchronized void updateConfig(Config config) {
        super.updateConfig(config);
        // Runs after the base update, so the snapshot is already merged when the flag changes.
        flags.setMainSendingEnabled(config.getCounterConfiguration().isStatisticsSendingEnabled());
    }

    class ReferrerListener implements ReferrerSource.ReferrerCallback {

        @Override
        public boolean onReferrer(final ReferrerInfo referrerInfo) {
            Report event = new Report()
                    .setValue(referrerInfo.toBytes())
                    .setType(InternalEvents.EventType.EVENT_TYPE_SEND_REFERRER.getValue());

            handleEvent(event);

            return true;
        }
    }
}
