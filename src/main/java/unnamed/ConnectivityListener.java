/*
 * Single-method hook that carries no details about the new connectivity state.
 */
package unnamed;

/**
 * Told when the device's network connectivity changes.
 */
public interface ConnectivityListener {
    void onConnectivityChanged();
}
