/*
 * Holds the fields that describe the device, the app and the library for a request. BaseBuilder is
 * the only code shown that fills the private fields: buildConfig takes a fresh instance from
 * createChange and copies into it the device id from the change's params, the app's identity and
 * flags, and a DeviceInfo. Every getter that reads diagnostics or deviceInfo needs buildConfig to
 * have run first.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.impl.interact.DeviceInfo;

import java.io.File;

/**
 * The device, app and library fields every request config carries, filled by BaseBuilder.
 */
public class ConfigBase implements ConfigChange {

    private DiagnosticsStore diagnostics;
    private String deviceId;
    private String uuid;
    private String appVersionName;
    private String appBuildNumber;
    private String appId;
    private String appDebuggable;
    private String rooted;
    private DeviceInfo deviceInfo;

    public boolean isEnabled() {
        // Delegates to the diagnostics store that buildConfig attaches.
        return diagnostics.isEnabled();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppPlatform() {
        return "android";
    }

    public String getAnalyticsSdkVersionName() {
        // The version name and the build number both give the library API level as a decimal
        // string, so the two values are always the same.
        return String.valueOf(YandexMetrica.getLibraryApiLevel());
    }

    public String getAnalyticsSdkBuildNumber() {
        return String.valueOf(YandexMetrica.getLibraryApiLevel());
    }

    public String getAnalyticsSdkBuildType() {
        return "release";
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppBuildNumber() {
        return appBuildNumber;
    }

    public String getModel() {
        // The device getters all read the DeviceInfo set by buildConfig.
        return deviceInfo.model;
    }

    public String getManufacturer() {
        return deviceInfo.manufacturer;
    }

    public String getOsVersion() {
        return deviceInfo.osVersion;
    }

    public int getOsApiLevel() {
        return deviceInfo.osApiLevel;
    }

    public int getScreenWidth() {
        return deviceInfo.screenWidth;
    }

    public int getScreenHeight() {
        return deviceInfo.screenHeight;
    }

    public int getScreenDpi() {
        return deviceInfo.screenDpi;
    }

    public float getScaleFactor() {
        return deviceInfo.scaleFactor;
    }

    public String getLocale() {
        return deviceInfo.locale;
    }

    public String getDeviceType() {
        return deviceInfo.deviceType;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the string "1" or "0" as set by buildConfig, not a boolean.
     */
    public String isAppDebuggable() {
        return appDebuggable;
    }

    public String isRooted() {
        return rooted;
    }

    public String getAppFramework() {
        return "native";
    }

    public abstract static class BaseBuilder {

        private final Context context;

        /**
         * The apiKey argument is not stored.
         */
        public BaseBuilder(Context context, String apiKey) {
            this.context = context;
        }

        protected abstract ConfigChange createChange();

        public abstract ConfigChange buildChange(Object change);

        public abstract ConfigChange buildChange(ConfigChange.Change change);

        /**
         * A new config from createChange, filled from the device, the app and the change's params.
         */
        public ConfigBase buildConfig(ConfigChange.Change change) {
            // createChange must return a ConfigBase, and change.current must be a BaseParams;
            // otherwise the casts throw ClassCastException.
            ConfigBase config = (ConfigBase) createChange();
            BaseParams params = (BaseParams) change.current;
            config.diagnostics = DiagnosticsStore.getInstance(context);
            config.deviceId = params.deviceId;
            config.appId = context.getPackageName();
            config.appVersionName = params.appVersion;
            // Starts empty so that the field still holds a string if the package lookup below
            // fails.
            config.appBuildNumber = "";
            config.appDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
            // Counts as rooted when a su binary exists at either of the two fixed paths.
            config.rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0";
            config.deviceInfo = DeviceInfo.getInstance(context);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The params' version wins. For example, appVersion "2.0" stays "2.0", but a null
                // appVersion with a package versionName of "1.3" becomes "1.3".
                if (config.appVersionName == null) {
                    config.appVersionName = info.versionName;
                }
                // For example, versionCode 42 gives "42". If the lookup throws, this line is
                // skipped and the build number stays "".
                config.appBuildNumber = String.valueOf(info.versionCode);
            } catch (Exception e) {
                // the package is not readable: the build number stays empty
            }
            return config;
        }
    }
}
