/*
 * Writes the device id and uuid as the "did" and "uuid" entries of the permanent yp cookie once
 * both values are known. start reads both providers and, for any value that is empty now, waits on
 * a listener that removes itself after its first callback. Each value that arrives is stored in a
 * field and then calls syncCookies, which writes only when both fields are non-empty, so whichever
 * value comes second triggers the write.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CookieSyncer
{
    private final DeviceIdProvider deviceIdProvider;
    private final UuidProvider uuidProvider;
    private final PermanentCookieWriter cookieWriter;

    private String deviceId;
    private String uuid;

    @Inject
    public CookieSyncer(Context context, DeviceIdProvider deviceIdProvider, UuidProvider uuidProvider)
    {
        this.deviceIdProvider = deviceIdProvider;
        this.uuidProvider = uuidProvider;
        // The writer is built here rather than injected; building it also creates the
        // CookieSyncManager instance for this context.
        this.cookieWriter = new PermanentCookieWriter(context);
    }

    public void start()
    {
        String currentDid = deviceIdProvider.getDeviceId();
        String currentUuid = uuidProvider.getUuid();

        // An empty id means the provider has none yet, so the listener waits for the first change
        // and then unregisters; later changes do not rewrite the cookie.
        if (TextUtils.isEmpty(currentDid))
        {
            deviceIdProvider.addListener(new DeviceIdProvider.Listener()
            {
                @Override
                public void onDeviceIdChanged(String newDeviceId)
                {
                    onDeviceIdReceived(newDeviceId);
                    deviceIdProvider.removeListener(this);
                }
            });
        }
        else
        {
            onDeviceIdReceived(currentDid);
        }

        if (TextUtils.isEmpty(currentUuid))
        {
            uuidProvider.addListener(new UuidProvider.Listener()
            {
                @Override
                public void onUuidReady(String newUuid)
                {
                    onUuidReceived(newUuid);
                    uuidProvider.removeListener(this);
                }
            });
        }
        else
        {
            onUuidReceived(currentUuid);
        }

    }

    private void onDeviceIdReceived(String did)
    {
        this.deviceId = did;
        syncCookies();
    }

    private void onUuidReceived(String uuid)
    {
        this.uuid = uuid;
        syncCookies();
    }

    private void syncCookies()
    {
        // With either value missing nothing is written; e.g. if the id is present at start but the
        // uuid is empty, the first call returns here and the write waits for onUuidReady.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(uuid))
            return;

        Map<String, String> cookies = new HashMap<>();
        cookies.put("did", deviceId);
        cookies.put("uuid", uuid);
        cookieWriter.setCookies(cookies);
    }
}
