/*
 * Builder subclasses supply build, and create copies the collected title, items, listeners and
 * anchor onto the new Popup. show then inflates the layout and adds a non-selectable title header
 * when there is a title. It binds the items through an ArrayAdapter and opens a Dialog, placed at
 * the anchor when one is set. An item tap goes to the item listener and then dismisses the popup.
 * Every dismissal, from a tap or otherwise, is reported through the dialog's dismiss listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items with an optional title, shown in a dialog. A tap on an item reports it to the
 * ItemListener, then dismisses the popup. Show and dismiss are reported to the PopupListener.
 */
public class Popup {
    private final Activity activity;
    private final List<PopupItem> items = new ArrayList<>();
    private String title;
    private ItemListener itemListener;
    private PopupListener popupListener;
    private Rect anchorRect;
    /**
     * Set by each show; null before the first show, so a dismiss before then does nothing.
     */
    private Dialog dialog;

    protected Popup(Activity activity) {
        this.activity = activity;
    }

    public void setAnchorRect(Rect anchorRect) {
        this.anchorRect = anchorRect;
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(PopupResources.Layout2.lbro_popup_layout, null);
        ListView list = (ListView) content.findViewById(PopupResources.Id.lbro_popup_list);
        if (title != null) {
            // Inflated against the list with attachToRoot false, so its layout params come from
            // the list without attaching the view yet.
            View header = inflater.inflate(PopupResources.Layout2.lbro_popup_title_layout, list, false);
            ((TextView) header.findViewById(PopupResources.Id.title)).setText(title);
            // Passing false as isSelectable makes the header unclickable, but it still shifts list
            // positions by one.
            list.addHeaderView(header, null, false);
        }
        // Resource id 0 is passed because getView inflates its own rows and never uses the
        // adapter's default layout.
        list.setAdapter(new ArrayAdapter<PopupItem>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, and only its text is reset.
                View row = convertView != null ? convertView
                        : inflater.inflate(PopupResources.Layout2.lbro_popup_item_layout, parent, false);
                ((TextView) row.findViewById(PopupResources.Id.text)).setText(getItem(position).getItemId());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header, so the position needs no adjusting
                // when a title is shown.
                PopupItem item = (PopupItem) parent.getItemAtPosition(position);
                if (itemListener != null) {
                    itemListener.onItemSelected(item);
                }
                // The listener is told first, then the popup closes, and the dismiss listener
                // reports the close.
                dismiss();
            }
        });

        dialog = new Dialog(activity);
        // This must come before setContentView, because a window feature cannot be requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (anchorRect != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // With TOP and START gravity, x and y are offsets from the top-left, so the popup's
            // corner sits at the anchor's left edge, just below it. Example: an anchor from a
            // touch at (100, 200) puts the corner at x 100, y 200.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = anchorRect.left;
            params.y = anchorRect.bottom;
            dialog.getWindow().setAttributes(params);
        }
        // Registered before show, so the report fires for every dismissal, including the back key
        // and taps outside the dialog.
        dialog.setOnDismissListener(d -> {
            if (popupListener != null) {
                popupListener.onPopupDismissed(this);
            }
        });
        dialog.show();
        // Reported after dialog.show, so the listener sees a popup whose dialog is already
        // showing.
        if (popupListener != null) {
            popupListener.onPopupShown(this);
        }
    }

    public void dismiss() {
        // A popup that was never shown has no dialog, so dismiss is then a no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ItemListener {
        void onItemSelected(PopupItem item);
    }

    /**
     * Collects the title and items, then create() builds the popup and hands them over.
     */
    public abstract static class Builder {
        private final PopupListener popupListener;
        private final List<PopupItem> items = new ArrayList<>();
        private ItemListener itemListener;
        private String title;
        private Rect rect;

        public Builder(Activity activity, PopupListener popupListener) {
            this.popupListener = popupListener;
        }

        /**
         * Subclasses create the concrete Popup; create fills in everything else, so build need not
         * set items or listeners.
         */
        protected abstract Popup build();

        public Builder withRect(Rect rect) {
            this.rect = rect;
            return this;
        }

        /**
         * Anchors the popup at the touch point, in screen coordinates.
         */
        public Builder withEvent(MotionEvent event) {
            if (event != null) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Makes a zero-size rect at the raw touch point; a null event leaves any earlier
                // rect in place.
                rect = new Rect(x, y, x, y);
            }
            return this;
        }

        public void addItem(int stringResId) {
            items.add(new PopupItem(stringResId));
        }

        /**
         * Returns the live list, so callers can change the items before create.
         */
        public List<PopupItem> getItems() {
            return items;
        }

        public void setItemListener(ItemListener itemListener) {
            this.itemListener = itemListener;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Popup create() {
            Popup popup = build();
            // The items are copied into the popup, so later builder changes don't reach a popup
            // that was already created.
            popup.items.addAll(items);
            popup.title = title;
            popup.itemListener = itemListener;
            popup.popupListener = popupListener;
            // With no rect the popup stays unanchored, and show leaves the dialog at its default
            // placement.
            if (rect != null) {
                popup.setAnchorRect(rect);
            }
            return popup;
        }
    }
}
