/*
 * Defines the three web permission kinds the requester understands. Each one binds a key prefix
 * for stored answers, the Android runtime permission to request, and string resources for the
 * dialog title and message. The constructor is private, so these constants are the only instances.
 */
package unnamed;

import android.Manifest;

import mod.laascraft.browser.R;

class PermissionType {

	final static PermissionType GEO_LOCATION = new PermissionType("geo_permission_",
			Manifest.permission.ACCESS_FINE_LOCATION,
			R.string.lbro_litewebview_location_permission_request_title,
			R.string.lbro_litewebview_location_permission_request_message);

	final static PermissionType AUDIO_CAPTURE = new PermissionType("audio_permission_",
			Manifest.permission.RECORD_AUDIO,
			R.string.lbro_litewebview_audio_permission_request_title,
			R.string.lbro_litewebview_audio_permission_request_message);

	final static PermissionType VIDEO_CAPTURE = new PermissionType("video_permission_",
			Manifest.permission.CAMERA,
			R.string.lbro_litewebview_video_permission_request_title,
			R.string.lbro_litewebview_video_permission_request_message);

	/**
	 * Concatenated across a request's types to form the PagePermissionStore key.
	 */
	final String prefix;
	final String permission;
	final int titleRes;
	final int messageRes;

	private PermissionType(String prefix, String permission, int titleRes, int messageRes) {
		this.prefix = prefix;
		this.permission = permission;
		this.titleRes = titleRes;
		this.messageRes = messageRes;
	}

}
