/*
 * Turns a ConfigurableMenuItem model into a MenuItem2. The constructor hooks a ClickHandler into
 * the model, so a click runs performAction and then notifies the ItemListener given to
 * setListener. refresh rebinds the model and runs updateState only while isVisible is true. It
 * then passes getStatusResId to the model. Subclasses supply performAction and may override the
 * visibility, status and state hooks.
 */
package unnamed;

import android.view.View;

/**
 * A base class of menu item shows an icon and text.
 */
public abstract class BaseMenuItem implements MenuItem2 {

    final private ConfigurableMenuItem item;

    private ItemListener listener;

    public BaseMenuItem(ConfigurableMenuItem item) {
        this.item = item;
        item.setClickListener(new ClickHandler());
    }

    public View getView() {
        return item.getView();
    }

    @Override
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // The model's bind sets the click listener and default text first, so anything updateState
        // writes afterwards is not overwritten during this refresh.
        item.bind();
        if (isVisible()) {
            updateState();
        }
        item.setStatus(getStatusResId());
    }

    public int getViewType() {
        return item.getViewType();
    }

    abstract public void performAction();

    @Override
    public boolean isVisible() {
        return true;
    }

    protected final ConfigurableMenuItem getModel() {
        return item;
    }

    public int getStatusResId() {
        return 0;
    }

    public boolean isClickable() {
        return true;
    }

    public void updateState() {

    }

    class ClickHandler implements View.OnClickListener {

        private ClickHandler() {
        }

        @Override
        public void onClick(View view) {
            performAction();
            // The action has already run by this point, so a missing listener is only reported and
            // the click still takes effect.
            Logger.assertNotNull("Menu item click listener is missing", listener);
            if (listener != null) {
                listener.onSelected(BaseMenuItem.this);
            }
        }
    }
}
