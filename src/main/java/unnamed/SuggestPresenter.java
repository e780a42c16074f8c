/*
 * Drives the suggestion list under the omnibar. start attaches the adapter and subscribes to
 * omnibar text, back presses, completed URLs and activation starts. The first non-empty text opens
 * a session: it obtains a ValueStore, looks up a recent location and passes the stored query to
 * the adapter before starting it. Back, a completed URL, an activation start or a tap on a
 * suggestion ends the session: the adapter stops, the list hides, location updates are removed and
 * the last location is handed to the adapter for next time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SuggestPresenter implements Startable, Stoppable {
    /**
     * Keeps query in step with the provider between start and stop; requestSuggestions hands the
     * value to the adapter when a session opens.
     */
    private final UserUidProvider.Listener queryListener = new UserUidProvider.Listener() {
        @Override
        public void onUidChanged(String uid) {
            SuggestPresenter.this.query = uid;
        }
    };
    private final Activity activity;
    private final SuggestAdapter adapter;
    private SuggestPresenter.SuggestClickListener clickListener;
    /**
     * Filled either by a cached fix or by the update listener, and kept across sessions; it is
     * sent to the adapter each time a session ends.
     */
    private Location lastLocation;
    private final LocationListener locationUpdateListener = new SuggestPresenter.LocationUpdateListener();
    private final OmnibarController navigator;
    private String query;
    private final UserUidProvider queryProvider;
    private PermissionHelper permissions;
    private final ActivationController sessionTimer;
    /**
     * Passed to adapter.start; it is fetched once, then reused by every later session and never
     * reset.
     */
    private ValueStore session;
    private RecyclerView suggestView;

    @Inject
    public SuggestPresenter(Activity activity, LifecycleRegistries registries, OmnibarController navigator, PermissionHelper helper, UserUidProvider queryProvider, ActivationController timer) {
        registries.register(this);
        this.activity = activity;
        this.navigator = navigator;
        this.queryProvider = queryProvider;
        this.permissions = helper;
        this.sessionTimer = timer;

        // Both kinds of tap report text to clickListener first and then end the session.
        this.adapter = new SuggestAdapter2(null, activity, new SuggestAdapter2.SuggestAdapterListener() {
            @Override
            public void onSessionSelected(SuggestResponse.Correction correction) {
                SuggestPresenter.this.notifyClick(correction.getOriginal());
                SuggestPresenter.this.endSession();
            }

            @Override
            public void onSuggestionSelected(SuggestResponse.Fact fact) {
                if (SuggestPresenter.this.session == null) {
                    // The same lazy fetch as in startSession, so session is not null when setValue
                    // runs.
                    SuggestPresenter.this.session = AppSearchSdk.getSettings();
                }

                // Only fact taps store their text in the session; a correction tap reports its
                // original text but stores nothing.
                SuggestPresenter.this.session.setValue(fact.getText());
                SuggestPresenter.this.notifyClick(fact.getText());
                SuggestPresenter.this.endSession();
            }
        });
    }

    @Override
    public void start() {
        // The current value is read before subscribing, so query is set even if no change is ever
        // reported.
        this.query = this.queryProvider.getUid();
        this.queryProvider.addListener(this.queryListener);
        this.suggestView = (RecyclerView) this.activity.findViewById(ResourceIds2.ViewIds.suggest_results);
        Assertions.checkNotNull("Can't find suggest view.", this.suggestView);
        LinearLayoutManager layoutManager = this.createLayoutManager();
        this.suggestView.setLayoutManager(layoutManager);
        this.suggestView.setAdapter(this.adapter);
        // Position 0 is where the reversed layout places the first item, so each full data change
        // brings the list back to it.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                SuggestPresenter.this.suggestView.scrollToPosition(0);
            }
        });
        // Text changes open or feed the session; back, a completed URL and an activation start
        // each end it.
        this.navigator.addTextListener(text -> this.onQueryChanged(text));
        this.navigator.addBackPressedListener(() -> this.endSession());
        this.navigator.addCompleteListener(url -> this.onUrlChanged(url));
        this.sessionTimer.addStartListener(() -> this.endSession());
    }

    private void onQueryChanged(String text) {
        // Empty text only hides the list; the session and adapter stay started, so the next
        // non-empty text skips startSession.
        if (TextUtils.isEmpty(text)) {
            this.hideView(this.suggestView);
        } else {
            // startSession must come before adapter.start: sendLocation and requestSuggestions
            // inside it act only while the adapter is stopped, and session must exist before it is
            // passed in.
            if (!this.adapter.isStarted()) {
                this.startSession();
                this.adapter.start(this.session);
            }

            this.showView(this.suggestView);
            // Every non-empty change, including the one that opened the session, is sent as a new
            // query.
            this.adapter.query(text, 0);
        }
    }

    private void onUrlChanged(String url) {
        // The url itself is not used; any completed navigation closes the session.
        this.endSession();
    }

    private LinearLayoutManager createLayoutManager() {
        // true reverses the layout so the first item sits at the bottom.
        return new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, true) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
    }

    private void hideView(RecyclerView view) {
        // INVISIBLE, so the list keeps its layout space while hidden.
        view.setVisibility(View.INVISIBLE);
    }

    private void showView(RecyclerView view) {
        // The call is skipped when the list is already visible.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void stop() {
        // The query listener and the location updates are detached here.
        this.queryProvider.removeListener(this.queryListener);
        // stop does not end an open session, so the adapter stays started until endSession runs.
        this.removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        // If the service is unavailable there is nothing to unregister.
        LocationManager locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(this.locationUpdateListener);
        }
    }

    private void startSession() {
        // The store is fetched on the first session only and kept afterwards.
        if (this.session == null) {
            this.session = AppSearchSdk.getSettings();
        }
        // lastLocation is overwritten even with null, so an earlier fix is dropped when no fresh
        // one exists, and sendLocation then skips the adapter.
        this.lastLocation = this.findLastLocation(this.activity);
        this.sendLocation(this.lastLocation);
        this.requestSuggestions();
    }

    private void requestSuggestions() {
        // Runs only between sessions; an empty or null query is not sent to the adapter.
        if (this.adapter.isStarted()) {
            Logger.fail("Session is active.");
        } else if (!TextUtils.isEmpty(this.query)) {
            this.adapter.setQuery(this.query);
        }
    }

    private void notifyClick(String text) {
        // With no listener registered, taps serve only to end the session.
        if (this.clickListener != null) {
            this.clickListener.onClick(text);
        }
    }

    public void setClickListener(SuggestPresenter.SuggestClickListener listener) {
        this.clickListener = listener;
    }

    // Prefers a GPS fix and falls back to the network provider.
    private Location findLastLocation(Context context) {
        // A recent GPS fix is used first. If there is none, the network provider is tried, and
        // either lookup may start update requests and still return null.
        Location location = this.findGpsLocation(context);
        if (location == null) {
            location = this.findNetworkLocation(context);
        }

        return location;
    }

    private Location findNetworkLocation(Context context) {
        // Without the coarse permission the network provider is not queried and null is returned.
        if (!this.permissions.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            return null;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            } else {
                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnown == null) {
                    return null;
                } else {
                    long now = System.currentTimeMillis();
                    long fixTime = lastKnown.getTime();
                    long age = now - fixTime;
                    // Age is the current wall time minus the fix time: a fix 9 minutes old (540000
                    // ms) is within the 600000 ms limit and returned, while one 11 minutes old
                    // requests updates and yields null.
                    long maxAge = TimeUnit.MINUTES.toMillis(10L);
                    if (age <= maxAge) {
                        return lastKnown;
                    } else {
                        // The cached fix is too old: ask for fresh updates instead.
                        // Asks for updates every 1000 ms at any distance. Each stale lookup
                        // re-registers the same listener until the session ends, and it only
                        // refreshes lastLocation for a later sendLocation.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0F, this.locationUpdateListener);
                        return null;
                    }
                }
            }
        }
    }

    private Location findGpsLocation(Context context) {
        // GPS needs the fine location permission; without it findLastLocation moves on to the
        // network path.
        if (!this.permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            return null;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            } else {
                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnown == null) {
                    return null;
                } else {
                    long now = System.currentTimeMillis();
                    long fixTime = lastKnown.getTime();
                    long age = now - fixTime;
                    // Same 600000 ms age limit as the network path.
                    long maxAge = TimeUnit.MINUTES.toMillis(10L);
                    if (age <= maxAge) {
                        return lastKnown;
                    } else {
                        // The cached fix is too old: ask for fresh updates instead.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, this.locationUpdateListener);
                        // Returning null here sends findLastLocation on to the network provider,
                        // which may register the same listener for that provider as well.
                        return null;
                    }
                }
            }
        }
    }

    private void endSession() {
        // When the adapter is already stopped, only the update removal and the location send below
        // run.
        if (this.adapter.isStarted()) {
            this.adapter.stop();
            Logger.assertNotNull("Suggest session is finished while suggest view is null.", this.suggestView);
            if (this.suggestView != null) {
                this.hideView(this.suggestView);
            }
        }

        // Updates end with the session; any fix received up to this point is already in
        // lastLocation.
        this.removeLocationUpdates();

        // Sent after adapter.stop, because sendLocation refuses while the adapter is started, so
        // the adapter holds the last location for the next session.
        this.sendLocation(this.lastLocation);
    }

    private void sendLocation(Location location) {
        // The adapter receives a location only while stopped, and a null location sends nothing.
        if (this.adapter.isStarted()) {
            Logger.fail("Session is active.");
        } else if (location != null) {
            this.adapter.setLocation(location.getLatitude(), location.getLongitude());
        }
    }

    public interface SuggestClickListener {
        void onClick(String text);
    }

    class LocationUpdateListener implements LocationListener {
        private LocationUpdateListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Null updates are ignored, so an earlier fix is kept.
            if (location != null) {
                SuggestPresenter.this.lastLocation = location;
            }
        }

        /**
         * The other callbacks are required by LocationListener and do nothing here.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
