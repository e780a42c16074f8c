/*
 * Counts start and stop calls, and keeps one connectivity broadcast receiver registered while the
 * count is above zero. Each broadcast is passed on to every listener in the set. isConnected asks
 * ConnectivityManager directly and works whether or not anything has started. Adding and removing
 * listeners is independent of start and stop.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the analytics start-up and the task scheduler. Listeners hear of connectivity
 * changes while at least one user has started it and not stopped it again.
 */
public class MetricaLifecycle {
    private final Context context;
    private final ListenerSet<ConnectivityListener> listeners = new ListenerSet<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged();
            }
        }
    };
    /**
     * The number of starts not yet matched by a stop; the receiver is registered exactly while
     * this is positive.
     */
    private int starts;

    public MetricaLifecycle(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return info != null && info.isConnected();
    }

    public void start() {
        // Only the step from 0 to 1 registers, so nested starts never register the receiver twice.
        if (starts++ == 0) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        // The starts > 0 guard makes an extra stop a no-op, instead of driving the count negative
        // and unregistering a receiver that was never registered.
        if (starts > 0 && --starts == 0) {
            context.unregisterReceiver(receiver);
        }
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }
}
