/*
 * Answers a WebView HTTP authentication request by showing a dialog with user name and password
 * fields and reporting the outcome to the HttpAuthHandler. The sign-in button passes the typed
 * credentials on. The cancel button and a cancel of the dialog, such as the back key, both call
 * cancel on the handler.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import javax.inject.Inject;

import mod.laascraft.browser.R;

/**
 * Asks the user for credentials when a server requests HTTP authentication.
 */
public class HttpAuthDialog implements HttpAuthListener {

	private final Activity activity;

	@Inject
	HttpAuthDialog(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpAuthRequest(final HttpAuthHandler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.lbro_httpauth_dialog, null);

		// The fields are read only when the sign-in button is pressed, so whatever they hold at
		// that moment is what gets sent.
		final EditText usernameBox = (EditText) view.findViewById(R.id.lbro_http_auth_username);
		final EditText passwordBox = (EditText) view.findViewById(R.id.lbro_http_auth_password);

		// The same sign-in string is used both as the dialog title and as the positive button
		// label.
		builder.setView(view)
				.setTitle(getSignInTitle())
				.setOnCancelListener(dialogInterface -> cancelAuth(handler, dialogInterface))
				.setCancelable(true)
				.setPositiveButton(getSignInTitle(),
						(dialogInterface, i) -> submitCredentials(handler, usernameBox, passwordBox, dialogInterface, i))
				.setNegativeButton(getCancelLabel(), (dialogInterface, i) -> cancelAuthOnNegative(handler, dialogInterface, i))
				.create()
				.show();
	}

	private static void cancelAuth(HttpAuthHandler handler, DialogInterface dialogInterface) {
		handler.cancel();
	}

	private void submitCredentials(HttpAuthHandler handler, EditText usernameBox, EditText passwordBox,
								   DialogInterface dialogInterface, int i) {
		proceedWithCredentials(handler, usernameBox, passwordBox);
	}

	private static void cancelAuthOnNegative(HttpAuthHandler handler, DialogInterface dialogInterface, int i) {
		handler.cancel();
	}

	private String getSignInTitle() {
		return activity.getString(R.string.lbro_httpauth_title_sign_in);
	}

	private String getCancelLabel() {
		return activity.getString(R.string.lbro_httpauth_action_cancel);
	}

	/**
	 * Text is read from the EditText fields at click time; an empty field is sent as an empty
	 * string.
	 */
	private void proceedWithCredentials(HttpAuthHandler handler, EditText usernameBox, EditText passwordBox) {
		String username = usernameBox.getText().toString();
		String password = passwordBox.getText().toString();
		// Only the user name is trimmed; the password goes as typed.
		handler.proceed(username.trim(), password);
	}

}
