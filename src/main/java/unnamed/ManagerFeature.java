/*
 * Receives a changed identifier string through a single callback.
 */
package unnamed;

public interface ManagerFeature {
    void onYandexUuidChanged(String yandexUuid);
}
