/*
 * Pushes the metrica device id and uuid into local storage and keeps asking the metrica library
 * for startup identifiers until it answers or gives up. start() saves the ids the library already
 * holds, turns on activity auto tracking and sets the toggle state to enabled; in the main process
 * it then calls requestStartup(). requestStartup() asks for identifiers when the lifecycle is
 * connected, and otherwise subscribes SessionEndListener, whose callback unsubscribes and calls
 * requestStartup() again. StartupCallback stores the returned ids and clids, and on errors
 * requests again, stopping after ten UNKNOWN failures.
 */
package unnamed;

import android.text.TextUtils;

import com.yandex.metrica.IIdentifierCallback;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppMetricaInitializer implements
        ActivityResultListener2, Resettable {

    private final UuidProvider uuidStorage;

    private final DeviceIdProvider deviceIdStorage;

    private final MetricaLifecycle lifecycle;

    private final MetricaIdentifierProvider identifiers;

    private final ToggleState preferences;

    private final ClidStore clidsSink;

    private final ProcessChecker permissionChecker;

    // Number of startup requests that failed with an unknown reason.
    private int retryCount = 0;

    /**
     * One callback instance serves every identifiers request, so all retries share the same
     * retryCount.
     */
    private final StartupCallback startupCallback = new StartupCallback();

    /**
     * A single listener instance, so the object removeListener gets is the one addListener
     * registered.
     */
    private final SessionEndListener sessionListener = new SessionEndListener();

    // True while the listener is subscribed; show() subscribes again only then.
    private boolean initialized;

    @Inject
    public AppMetricaInitializer(UuidProvider uuidStorage,
                                 DeviceIdProvider deviceIdStorage,
                                 MetricaLifecycle lifecycle,
                                 MetricaIdentifierProvider identifiers,
                                 ToggleState preferences,
                                 ProcessChecker permissionChecker,
                                 ClidStore clidsSink) {
        this.uuidStorage = uuidStorage;
        this.deviceIdStorage = deviceIdStorage;
        this.lifecycle = lifecycle;
        this.identifiers = identifiers;
        this.preferences = preferences;
        this.clidsSink = clidsSink;
        this.permissionChecker = permissionChecker;
    }

    public void start() {
        saveIdentifiers(identifiers.getDeviceId(), identifiers.getUuid());

        identifiers.enableAutoTracking();

        preferences.setEnabled(true);
    }

    private void saveIdentifiers(String deviceId, String uuid) {
        // Both must be non-empty; if only one is present, neither is stored here and both wait for
        // the StartupCallback result.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(uuid)) {
            storeDeviceId(deviceId);
            storeUuid(uuid);
        }

        // The startup request runs only in the main process, whether or not the ids above were
        // stored.
        if (permissionChecker.isMainProcess()) {
            requestStartup();
        }
    }

    /**
     * Requests the startup identifiers right away when the lifecycle is ready,
     * otherwise subscribes a listener that retries the request later.
     */
    private void requestStartup() {
        if (lifecycle.isConnected()) {
            identifiers.requestIdentifiers(startupCallback);
        } else {
            subscribe();
        }
    }

    private void storeUuid(String uuid) {
        // An empty or null uuid is only logged and leaves the stored value unchanged.
        if (!TextUtils.isEmpty(uuid)) {
            uuidStorage.setUuid(uuid);
        } else {
            Logger.log("Uuid is null!");
        }
    }

    private void storeDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            deviceIdStorage.setDeviceId(deviceId);
        } else {
            Logger.log("DeviceId is null!");
        }
    }

    @Override
    public void reset() {
        // Stops the lifecycle without removing sessionListener or clearing initialized.
        lifecycle.stop();
    }

    @Override
    public void show() {
        // Subscribes again only while a retry is pending. reset() stops the lifecycle but leaves
        // the flag and the listener as they are.
        if (initialized) {
            subscribe();
        }
    }

    private void subscribe() {
        // The lifecycle is started before the listener is added; initialized is set last.
        lifecycle.start();
        lifecycle.addListener(sessionListener);
        initialized = true;
    }

    private void unsubscribe() {
        lifecycle.removeListener(sessionListener);
        lifecycle.stop();
    }

    class SessionEndListener implements ConnectivityListener {

        private SessionEndListener() {
        }

        @Override
        public void onConnectivityChanged() {
            // Clears the flag before tearing down, then retries; if the lifecycle is still not
            // connected, requestStartup subscribes again and sets the flag back to true.
            AppMetricaInitializer.this.initialized = false;
            AppMetricaInitializer.this.unsubscribe();
            AppMetricaInitializer.this.requestStartup();
        }
    }

    class StartupCallback implements
            MetricaIdentifierProvider.IdentifiersCallback {

        private StartupCallback() {
        }

        @Override
        public void onReceive(Map<String, String> identifiers) {
            // A missing key gives null, which storeDeviceId and storeUuid only log.
            AppMetricaInitializer.this.storeDeviceId(
                    identifiers.get("yandex_mobile_metrica_device_id"));
            AppMetricaInitializer.this.storeUuid(
                    identifiers.get("yandex_mobile_metrica_uuid"));

            // retryCount + 1 is the attempt that succeeded: after 2 UNKNOWN failures the message
            // reports 3.
            if (AppMetricaInitializer.this.retryCount > 0) {
                Logger.log("The metrica was initialized only from "
                        + (AppMetricaInitializer.this.retryCount + 1)
                        + " time.");
            }
            AppMetricaInitializer.this.clidsSink.updateClids(
                    AppMetricaInitializer.this.identifiers.getClids());
        }

        @Override
        public void onRequestError(IIdentifierCallback.Reason reason) {
            switch (reason) {
                case UNKNOWN:
                    // Only UNKNOWN counts toward the limit: failures 1 to 9 request again, and the
                    // 10th unsubscribes and stops.
                    AppMetricaInitializer.this.retryCount += 1;
                    if (AppMetricaInitializer.this.retryCount < 10) {
                        AppMetricaInitializer.this.requestStartup();
                    } else {
                        AppMetricaInitializer.this.unsubscribe();
                        Logger.log(
                                "The application is not initialized even with 10 times.");
                    }
                    break;
                // These reasons request again with no limit and leave retryCount unchanged.
                case INVALID_RESPONSE:
                case NETWORK:
                    AppMetricaInitializer.this.requestStartup();
                    break;
                default:
                    // Any other reason is only logged; no further request is made.
                    Logger.log("A completely unknown error!");
            }
        }
    }
}
