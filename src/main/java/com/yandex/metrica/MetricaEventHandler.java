package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yandex.metrica.impl.ReferrerStorage;
import com.yandex.metrica.impl.core.DebugLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives install referrer broadcasts and forwards them to registered receivers.
 */
public final class MetricaEventHandler extends BroadcastReceiver {

    /**
     * Static and shared by all instances; HashSet drops duplicate receivers and gives no delivery
     * order.
     */
    public static final Set<BroadcastReceiver> receivers = new HashSet<BroadcastReceiver>();

    /**
     * Stores the install referrer and passes the intent on to registered receivers.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant avoids a NullPointerException when the action is null.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            // An empty or missing referrer is not stored.
            if (!TextUtils.isEmpty(referrer)) {
                ReferrerStorage.get(context).saveReferrer(referrer);
            }
        }

        // Every intent is forwarded, whatever its action.
        for (BroadcastReceiver broadcastReceiver : receivers) {
            String receiverName = broadcastReceiver.getClass().getName();
            String message = String.format("Sending referrer to %s", receiverName);

            if (DebugLogger.getInstance().isEnabled()) {
                DebugLogger.getInstance().log(message);
            }
            broadcastReceiver.onReceive(context, intent);
        }
    }

    static void registerReceivers(BroadcastReceiver... receivers) {
        for (BroadcastReceiver receiver : receivers) {
            MetricaEventHandler.receivers.add(receiver);
        }
    }
}
