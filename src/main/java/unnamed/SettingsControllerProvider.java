/*
 * Declares a single method that supplies an AppVersion.
 */
package unnamed;

public interface SettingsControllerProvider {
    AppVersion getAppVersion();
}
