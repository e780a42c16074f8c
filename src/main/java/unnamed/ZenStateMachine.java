/*
 * Tracks three int states: 1 is offline, 2 is online in the foreground and 3 is online in the
 * background, with 0 before any update. It reports changes to a StateListener. Foreground changes
 * and network changes go through updateState, page errors call transitionTo directly, and onResume
 * replays the current state so that a stale online state triggers onRefresh. The timestamp records
 * when an online state was last entered or refreshed.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.yandex.android.webview.view.YandexWebView;

/**
 * This class is used to update Zen. Zen state depends on these things:
 * <br/>
 * - App is in foreground or not
 * <br/>
 * - Network availability
 * <br/>
 * <p>
 * Look at code for more details
 */
public class ZenStateMachine
{

    private long lastChangeTime;

    private boolean foreground;
    private int state;

    private final StateListener listener;
    private final Context context;

    public ZenStateMachine(Context context, StateListener listener)
    {
        this.context = context;
        this.listener = listener;

        // Starting the clock at construction means an online state repeated soon after is not
        // stale; state 0 means nothing has been reported yet.
        lastChangeTime = SystemClock.elapsedRealtime();
        state = 0;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    public void onNetworkChanged()
    {
        updateState();
    }

    public void onResume()
    {
        reapplyState();
    }

    public void onBackground()
    {
        foreground = false;
        updateState();
    }

    public void onForeground()
    {
        foreground = true;
        updateState();
    }

    private void updateState()
    {
        if (isNetworkAvailable())
        {
            // The network check comes first: without a network the state is 1 whatever the
            // foreground flag says.
            transitionTo(foreground ? 2 : 3);
        }
        else
        {
            transitionTo(1);
        }
    }

    public void onDestroy()
    {

    }

    public void onPageError(YandexWebView view, int errorCode, String failingUrl, boolean isMainFrame)
    {
        // A main-frame error, or any error while the network is down, forces offline; a subframe
        // error while connected changes nothing.
        if (!isNetworkAvailable() || isMainFrame)
        {
            // critical error, we can't load even main page, offline
            transitionTo(1);
        }
    }

    private void reapplyState()
    {
        // Before the first update there is no state to replay.
        if (state == 0)
            return;
        transitionTo(state);
    }

    private boolean isStale()
    {
        // The state counts as stale once more than 3600000 ms (one hour) have passed since the
        // last mark.
        return SystemClock.elapsedRealtime() - lastChangeTime > 3600000L;
    }

    private void resetTimestamp()
    {
        // Zero is the origin of elapsedRealtime, so after a reset isStale returns true until
        // markTimestamp runs.
        lastChangeTime = 0;
    }

    private void markTimestamp()
    {
        lastChangeTime = SystemClock.elapsedRealtime();
    }

    private void transitionTo(int newState)
    {
        // stale is computed before the reset below, so it reflects the previous mark.
        final boolean stateChanged = state != newState;
        final boolean stale = isStale();

        // A change clears the timestamp; offline leaves it cleared, and the online states mark it
        // again. For example, going from 1 to 2 calls onVisible and marks; repeating 2 within the
        // hour calls nothing, and repeating it after the hour calls onRefresh.
        if (stateChanged)
            resetTimestamp();

        switch (newState)
        {
            case 1:
                // offline
                if (stateChanged)
                {
                    listener.onOffline();
                }
                break;
            case 2:
                // online & foreground
                if (stateChanged)
                {
                    listener.onVisible();
                    markTimestamp();
                }
                else if (stale)
                {
                    listener.onRefresh();
                    markTimestamp();
                }
                break;
            case 3:
                // online & background
                if (stateChanged)
                {
                    listener.onHidden();
                    markTimestamp();
                }
                else if (stale)
                {
                    listener.onRefresh();
                    markTimestamp();
                }
                break;
            // An unknown value is logged but is still stored as the state below.
            default:
                Logger.error("Illegal state " + newState);
                break;
        }

        state = newState;
    }

    private boolean isNetworkAvailable()
    {
        return Exceptions.isNetworkAvailable(context);
    }

    public interface StateListener
    {
        void onOffline();

        void onVisible();

        void onRefresh();

        void onHidden();
    }
}
