/*
 * Launches a license agreement activity for highlighted partners until acceptance is saved in the
 * activity's preferences. The constructor registers the controller with the lifecycle registries.
 * show starts the agreement for a result, and onActivityResult clears the pending flag and then
 * saves acceptance or finishes the host.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.yandex.browser.lite.license.LicenseAgreementActivity;

import javax.inject.Inject;

public class LicenseController implements ActivityResultListener, ActivityResultListener2 {
	private final Activity activity;
	private final ClidStore settingsHost;
	private final SharedPreferences preferences;
	// The host's onStart runs before onActivityResult on return from the agreement.
	private boolean requestPending;

	@Inject
	public LicenseController(LifecycleRegistries activityEvents, Activity activity, ClidStore settingsHost) {
		activityEvents.register(this);
		this.activity = activity;
		this.settingsHost = settingsHost;
		// Mode 0 is Context.MODE_PRIVATE; getPreferences returns a file tied to this activity's
		// class.
		preferences = this.activity.getPreferences(0);
	}

	@Override
	public void show() {
		if (!Partner.fromClid((String) settingsHost.getClids().get("clid1")).highlighted)
			return;
		// requestPending blocks a second launch while one is outstanding.
		if (requestPending || preferences.getBoolean("LicenseController:KEY_WAS_ACCEPTED", false))
			return;
		requestPending = true;
		Intent intent = new Intent(activity, LicenseAgreementActivity.class);
		activity.startActivityForResult(intent, getRequestCode());
	}

	@Override
	public void onActivityResult(int resultCode, Intent intent) {
		requestPending = false;
		switch (resultCode) {
			// -1 is RESULT_OK and stores acceptance; 0 is RESULT_CANCELED and closes the host; any
			// other code changes nothing.
			case -1:
				preferences.edit().putBoolean("LicenseController:KEY_WAS_ACCEPTED", true).apply();
				break;
			case 0:
				activity.finish();
				break;
			default:
				return;
		}
	}

	@Override
	public int getRequestCode() {
		return 1;
	}
}
