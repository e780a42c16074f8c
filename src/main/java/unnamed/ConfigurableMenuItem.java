/*
 * View model for one menu cell whose view holder is built only on first use, through a LazyHolder.
 * It keeps the item id, view type and optional text and icon resources. Its setters write to the
 * holder's text view, and bind applies the stored click listener and default text. Subclasses
 * decide how the holder is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yandex.browser.lite.menu.views.SwitchIconMenuItemTextView;

public abstract class ConfigurableMenuItem<V extends MenuItemHolder> {

    private final Context context;

    /**
     * Also becomes the id of the inflated root view, which LazyHolder sets on creation.
     */
    final int itemId;

    private final int viewType;

    private final LazyHolder<V> holder;

    private View.OnClickListener clickListener;

    /**
     * A value of 0 means no default text, and bind then leaves the text view as it is.
     */
    final int textResId;

    /**
     * A value of 0 means no default icon. Only SwitchIconMenuItem applies this icon, in its own
     * bind.
     */
    final int iconResId;


    public ConfigurableMenuItem(Context context, int itemId, int viewType) {
        this(context, itemId, viewType, 0, 0);
    }

    public ConfigurableMenuItem(Context context, int itemId, int viewType,
                                int iconResId, int textResId) {
        this.context = context;
        this.itemId = itemId;
        this.viewType = viewType;
        this.textResId = textResId;
        this.iconResId = iconResId;
        // Only the wrapper is created here. No view is inflated until a getter below first touches
        // the holder.
        this.holder = createLazyHolder();
    }

    View getView() {
        // Like the other holder accessors, this inflates the holder on its first call.
        return holder.getHolder().view;
    }

    public SwitchIconMenuItemTextView getTextView() {
        return holder.getHolder().textView;
    }

    public void setText2(int textId) {
        getTextView().setText(textId);
    }

    public void setIcon(int iconResId) {
        final SwitchIconMenuItemTextView textView = getTextView();
        // The icon goes in the top slot of the compound drawables, above the text, and 0 clears
        // the left, right and bottom slots.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
    }

    public void setContentDescription2(int descriptionId) {
        // The string is resolved here because setContentDescription takes text, not a resource id.
        getTextView().setContentDescription(context.getResources().getString(descriptionId));
    }

    protected final Context getContext() {
        return context;
    }

    public int getViewType() {
        return viewType;
    }

    public void setStatus(int iconResId) {
        // the status is not displayed; this only makes sure the view exists
        View view = holder.getHolder().view;
    }

    /**
     * The listener is only stored. It reaches the view at the next bind, so one set after bind is
     * not applied until bind runs again.
     */
    void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void bind() {
        // Forces the holder to exist and reapplies the listener on every bind. If no listener was
        // stored, this passes null and the view gets no click listener.
        holder.getHolder().setOnClickListener(clickListener);

        if (textResId != 0) {
            setText2(textResId);
        }
    }

    private LazyHolder<V> createLazyHolder() {
        return new LazyHolder<V>(getContext(), itemId) {

            @Override
            protected V createHolder(Context context) {
                return inflateHolder(context, LayoutInflater.from(context));
            }
        };
    }

    /**
     * Creates the holder of this item's view. Implementations can inflate it from xml
     * or create the view with java code.
     *
     * @see MenuItemHolder
     */
    protected abstract V inflateHolder(Context context, LayoutInflater inflater);

}
