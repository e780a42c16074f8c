/*
 * Declares the single question an implementer answers for the settings screen.
 */
package unnamed;

/**
 * Tells whether the settings screen was opened from outside the app's own menu.
 */
public interface SettingsCallbacks {
    boolean isOpenedExternally();
}
