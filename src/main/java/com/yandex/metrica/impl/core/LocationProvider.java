/*
 * Picks the most recent last-known location across the enabled providers.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known location of any provider, or null without a location permission.
 */
public class LocationProvider {

    private final LocationManager manager;

    public LocationProvider(Context context, LocationManager manager) {
        this.manager = manager;
    }

    public Location getLastKnownLocation() {
        // A null manager yields null rather than failing.
        if (manager == null) {
            return null;
        }
        Location newest = null;
        // Only enabled providers are asked.
        for (String provider : manager.getProviders(true)) {
            // A provider that throws SecurityException is skipped and the loop goes on to the
            // rest, so with no permission at all the result is null.
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Only a strictly newer fix replaces the kept one, so on equal times the provider
                // listed first wins.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return newest;
    }
}
