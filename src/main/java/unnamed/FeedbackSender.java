/*
 * Builds a SENDTO mail intent from string resources and lets the user pick a mail app through a
 * chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import mod.laascraft.browser.R;

/**
 * Opens a mail to the feedback address whose text carries the version, uuid and device id.
 */
public class FeedbackSender {
    private final Activity activity;
    private final String uuid;
    private final String deviceId;
    private final String versionName;

    public FeedbackSender(Activity activity, String uuid, String deviceId, String versionName) {
        this.activity = activity;
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.versionName = versionName;
    }

    public void send() {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.lbro_feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.lbro_feedback_subject, versionName));
        // The text resource is formatted with three arguments in this order: version name, uuid
        // and device id.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.lbro_feedback_text, versionName, uuid, deviceId));
        // A null title gives the chooser its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
