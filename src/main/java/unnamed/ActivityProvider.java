/*
 * Supplies the Activity kept by an ActivityHolder by asking the holder on each get call. The
 * result passes through Preconditions.checkNotNull with a message for the null case.
 */
package unnamed;

import android.app.Activity;

public final class ActivityProvider<T extends IntentActivity> implements DelegateProvider<Activity> {
    private final ActivityHolder<T> holder;

    public ActivityProvider(
        final ActivityHolder<T> holder
    ) {
        // The assert runs only when assertions are enabled, so otherwise a null holder gets past
        // the constructor.
        assert holder != null;
        this.holder = holder;
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(
            holder.getActivity(),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static <T extends IntentActivity> DelegateProvider<Activity> create(
        final ActivityHolder<T> holder) {
        return new ActivityProvider<T>(holder);
    }
}
