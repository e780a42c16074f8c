/*
 * Settles a web page's request for capture or location resources. The WebView resource names are
 * mapped to PermissionType entries, and the matching Android runtime permissions are requested
 * through PermissionHelper. On the success path, the answer stored in PagePermissionStore for the
 * origin is reused, or the user is asked in a dialog and the choice is stored. The store key is
 * the concatenated prefixes of the request's entries, so each answer is tied to that exact
 * combination and order of resources.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class PermissionRequester implements PermissionRequestListener {

	private final Activity activity;
	private final PermissionHelper permissionManager;
	private final PagePermissionStore permissionStore;
	/**
	 * Taken once from the Activity and used only to format the dialog's opening sentence.
	 */
	private final Resources resources;

	@Inject
	PermissionRequester(Activity activity, PermissionHelper permissionManager,
						PagePermissionStore permissionStore) {
		this.activity = activity;
		this.resources = activity.getResources();
		this.permissionManager = permissionManager;
		this.permissionStore = permissionStore;
	}

	@Override
	public void onPermissionRequest(String frameOrigin, String[] permissionList, PermissionCallback callback) {
		// Unknown resource names are dropped here, so this list can be shorter than the page's
		// request.
		List<PermissionType> permissions = toPermissionTypes(permissionList);

		// Nothing to request.
		if (permissions.isEmpty()) {
			// DRM permission is granted directly.
			if (Arrays.asList(permissionList).contains(android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
				// Protected media is granted without asking. Any other request that maps to
				// nothing is denied.
				callback.onGranted();
			} else {
				callback.onDenied();
			}
			return;
		}

		// One pass builds all four outputs in the order the page listed the resources. Example:
		// audio then video gives RECORD_AUDIO and CAMERA, the key
		// audio_permission_video_permission_, and titles and messages joined with a comma and a
		// space. The reversed order yields a different key and so a separate stored answer.
		String[] runtimePermissions = new String[permissions.size()];
		StringBuilder prefixBuilder = new StringBuilder();
		StringBuilder titleBuilder = new StringBuilder();
		StringBuilder messageBuilder = new StringBuilder();

		for (int i = 0; i < permissions.size(); i++) {
			PermissionType permission = permissions.get(i);
			runtimePermissions[i] = permission.permission;
			prefixBuilder.append(permission.prefix);
			titleBuilder.append(activity.getString(permission.titleRes));
			messageBuilder.append(activity.getString(permission.messageRes));
			if (i != permissions.size() - 1) {
				titleBuilder.append(", ");
				messageBuilder.append(", ");
			}
		}

		// The first action is the path that consults the store. callback::onDenied is handed to
		// PermissionHelper as the fallback, and it denies the page without reading the store or
		// showing a dialog.
		permissionManager.requestPermissionsWithFallback(runtimePermissions, () -> {
			String prefix = prefixBuilder.toString();
			String title = titleBuilder.toString();
			String message = messageBuilder.toString();

			// Only an origin with no stored answer for this key reaches the dialog.
			if (permissionStore.hasPermission(frameOrigin, prefix)) {
				// The user has already decided for this origin.
				if (permissionStore.getPermission(frameOrigin, prefix)) {
					callback.onGranted();
				} else {
					callback.onDenied();
				}
			} else {
				showRationaleDialog(frameOrigin, title, message,
						() -> grantPermission(callback, frameOrigin, prefixBuilder),
						() -> denyPermission(callback, frameOrigin, prefixBuilder));
			}
		}, callback::onDenied);
	}

	/**
	 * The page is answered first, and then the decision is saved under the origin and key that
	 * hasPermission checks.
	 */
	private void grantPermission(PermissionCallback callback, String frameOrigin, StringBuilder prefixBuilder) {
		callback.onGranted();
		permissionStore.setPermission(frameOrigin, prefixBuilder.toString(), true);
	}

	/**
	 * Also reached when the dialog is cancelled, so backing out is stored as a refusal just like
	 * the disallow button.
	 */
	private void denyPermission(PermissionCallback callback, String frameOrigin, StringBuilder prefixBuilder) {
		callback.onDenied();
		permissionStore.setPermission(frameOrigin, prefixBuilder.toString(), false);
	}

	/**
	 * Returns an empty list for a null or empty array. Names other than audio capture, video
	 * capture and the custom geolocation string are ignored, and a repeated name adds its type
	 * again.
	 */
	private List<PermissionType> toPermissionTypes(String[] permissionList) {
		List<PermissionType> mappedPermissions = new ArrayList<>();

		if (permissionList == null || permissionList.length == 0) {
			return mappedPermissions;
		}

		for (String permission : permissionList) {
			switch (permission) {
				case android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE:
					mappedPermissions.add(PermissionType.AUDIO_CAPTURE);
					break;
				case android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE:
					mappedPermissions.add(PermissionType.VIDEO_CAPTURE);
					break;
				case "litebro.webview.resource.GEO":
					mappedPermissions.add(PermissionType.GEO_LOCATION);
					break;
			}
		}

		return mappedPermissions;
	}

	/**
	 * The message is the opening sentence, formatted with the second-level domain of the origin,
	 * followed by a space and the joined per-resource messages.
	 */
	private void showRationaleDialog(String origin, String title, String permission, Runnable allowAction,
									 Runnable disallowAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		String message = resources.getString(R.string.lbro_litewebview_reuquest_message_start, UrlUtils.getSecondLevelDomain(origin));
		builder.setMessage(message + " " + permission)
				.setCancelable(true)
				.setOnCancelListener(dialog -> disallowAction.run())
				.setPositiveButton(R.string.lbro_litewebview_location_permission_request_allow,
						(dialog, id) -> onAllowClicked(allowAction, dialog, id))
				.setNegativeButton(R.string.lbro_litewebview_location_permission_request_disallow,
						(dialog, id) -> onDisallowClicked(disallowAction, dialog, id))
				.create()
				.show();
	}

	private static void onAllowClicked(Runnable allowAction, DialogInterface dialog, int id) {
		allowAction.run();
	}

	private static void onDisallowClicked(Runnable disallowAction, DialogInterface dialog, int id) {
		disallowAction.run();
	}
}
