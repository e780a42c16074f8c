/*
 * Decides whether an app, given its id and a privileged flag, has permission.
 */
package unnamed;

public interface OriginPermissionChecker {
    boolean hasPermission(String appId, boolean privilegedApp);
}
