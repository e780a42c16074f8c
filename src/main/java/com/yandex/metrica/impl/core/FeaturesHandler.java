/*
 * Reports the app's declared required features when they differ from the last stored set. When the
 * session is activated and features are enabled, accept reads the stored JSON array, gathers the
 * package's required features through the package manager, and compares the two. A difference
 * sends an app-features event with the new list and then stores that list. A match only marks
 * features unchanged. accept always returns false.
 */
package com.yandex.metrica.impl.core;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.yandex.metrica.impl.AndroidUtils;
import com.yandex.metrica.impl.InternalEvents.EventType;
import com.yandex.metrica.impl.Report;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesHandler extends BaseEventHandler {
    public FeaturesHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        final SessionComponent component = getEnvironment();
        if (component.getStateStorage().isActivated() && component.isFeaturesEnabled()) {
            final Preferences preferences = component.getPreferences();
            final HashSet<Feature> storedFeatures = getStoredFeatures();
            try {
                final ArrayList<Feature> deviceFeatures = getDeviceFeatures();
                // storedFeatures is null when nothing, or nothing parsable, is stored;
                // deviceFeatures is null when the package lookup fails.
                if (FeatureUtils.areSame(storedFeatures, deviceFeatures)) {
                    component.markFeaturesUnchanged();
                } else {
                    final JSONArray jsonFeatures = new JSONArray();
                    for (Feature deviceFeature : deviceFeatures) {
                        jsonFeatures.put(deviceFeature.toJson());
                    }
                    // The event value wraps the list as {"features": [...]}, while preferences
                    // keep only the bare array, which is the form getStoredFeatures parses back.
                    final String data = new JSONObject().put("features", jsonFeatures).toString();
                    component.sendEvent(new Report(report)
                            .withEventType(EventType.EVENT_TYPE_APP_FEATURES.getValue())
                            .withValue(data));
                    // The list is saved after sending, so the next comparison is against what was
                    // last reported.
                    preferences.saveFeatures(jsonFeatures.toString());
                }
            } catch (JSONException e) {
                // Do nothing
            }
        }
        return false;
    }

    @VisibleForTesting
    HashSet<Feature> getStoredFeatures() {
        final String prevFeaturesString = getEnvironment().getPreferences().getFeatures();
        // An empty stored string yields null, while a stored "[]" parses to an empty set, so
        // "never stored" and "stored none" stay distinct.
        if (TextUtils.isEmpty(prevFeaturesString)) {
            return null;
        }
        try {
            final HashSet<Feature> prevFeatures = new HashSet<Feature>();
            final JSONArray jsonFeatures = new JSONArray(prevFeaturesString);
            for (int i = 0; i < jsonFeatures.length(); i++) {
                prevFeatures.add(new Feature(jsonFeatures.getJSONObject(i)));
            }
            return prevFeatures;
        } catch (JSONException e) {
            return null;
        }
    }

    @VisibleForTesting
    ArrayList<Feature> getDeviceFeatures() {
        try {
            final SessionComponent component = getEnvironment();
            final PackageInfo packageInfo = component.getContext().getPackageManager().getPackageInfo(
                    component.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);

            final ArrayList<Feature> features = new ArrayList<Feature>();
            // On API level 24 and above the Api24Converter is used; otherwise the legacy converter
            // is used.
            final FeatureInfoConverter converter = AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.N)
                    ? new FeatureInfoConverter.Api24Converter()
                    : new FeatureInfoConverter.LegacyConverter();

            // reqFeatures is null when the package declares no features, which yields an empty
            // list rather than null.
            if (packageInfo.reqFeatures != null) {
                for (FeatureInfo featureInfo : packageInfo.reqFeatures) {
                    features.add(converter.convert(featureInfo));
                }
            }
            return features;
        } catch (Exception e) {
            return null;
        }
    }
}
