/*
 * Holds an IntentActivity subtype for its lifetime and hands it out typed as a plain Activity.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityHolder<T extends IntentActivity> {

    protected final T activity;

    public ActivityHolder(final T activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

}
