/*
 * Receives a resource permission request together with its origins and answers through grant or
 * deny callbacks.
 */
package unnamed;

public interface PermissionRequestListener {
    void onPermissionRequest(String resource, String[] origin, PermissionCallback callback);

    interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
