/*
 * Maps platform FeatureInfo records to Feature values and leaves only the version lookup to
 * subclasses chosen by API level.
 */
package com.yandex.metrica.impl.core;

import android.annotation.TargetApi;
import android.content.pm.FeatureInfo;
import android.os.Build;

/**
 * Turns a declared FeatureInfo into a Feature. The feature version exists from Android N on; the
 * OpenGL ES entry (no name) carries its version in reqGlEsVersion.
 */
public abstract class FeatureInfoConverter {

    public Feature convert(FeatureInfo info) {
        // A nameless entry takes reqGlEsVersion whatever the subclass; named entries use
        // getVersion.
        int version = info.name == null ? info.reqGlEsVersion : getVersion(info);
        // required is true only when the FLAG_REQUIRED bit is set in flags.
        return new Feature(info.name, version, (info.flags & FeatureInfo.FLAG_REQUIRED) != 0);
    }

    abstract int getVersion(FeatureInfo info);

    @TargetApi(Build.VERSION_CODES.N)
    public static class Api24Converter extends FeatureInfoConverter {
        @Override
        int getVersion(FeatureInfo info) {
            return info.version;
        }
    }

    public static class LegacyConverter extends FeatureInfoConverter {
        @Override
        int getVersion(FeatureInfo info) {
            // Named features get version 0 below API 24.
            return 0;
        }
    }
}
