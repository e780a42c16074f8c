/*
 * Settings row that inflates a title and a switch into itself and makes the whole row act as one
 * toggle. Construction inflates the layout, looks up both children, applies the styled title and
 * checked state, and installs an internal click listener on the frame. A click on the row flips
 * the switch, which fires any checked-change listener on the switch. Only after that does it call
 * the listener given through setOnClickListener, which is stored instead of being passed to the
 * frame.
 */
package com.yandex.browser.lite.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import unnamed.AppResourceIds;

public class SwitchSettingsItemView extends FrameLayout {

    /**
     * Kept in a field so this one instance is the frame's real click listener for the row's whole
     * life.
     */
    private final View.OnClickListener internalClickListener = this::onRootClick;

    private TextView titleView;
    private Switch switchView;
    /**
     * Client listener, kept apart from the frame's own listener so a client cannot replace the
     * toggling behavior.
     */
    private View.OnClickListener clickListener;

    public SwitchSettingsItemView(
            Context context,
            AttributeSet attrs) {
        this(context, attrs, AppResourceIds.Attributes.lbro_switchSettingsItemViewStyle);
    }

    public SwitchSettingsItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, AppResourceIds.Styles.Settings_SettingsItemView_Switch);
    }

    public SwitchSettingsItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before the lookups below, or findViewById would return null and
        // applying attributes would fail.
        inflateLayout(context);
        // With this off, saving the parent hierarchy skips this view and its children. Several
        // rows whose children share the same ids therefore cannot restore each other's switch
        // state.
        setSaveFromParentEnabled(false);
        titleView = (TextView) findViewById(AppResourceIds.ViewIds.lbro_settings_item_title);
        switchView = (Switch) findViewById(
                AppResourceIds.ViewIds.lbro_settings_item_switch);
        applyStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context) {
        LayoutInflater
                .from(context)
                .inflate(
                        AppResourceIds.Layouts.lbro_view_switch_settings_item,
                        this,
                        true);
    }

    private void applyStyledAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                AppResourceIds.Styleables.SwitchSettingsItemView,
                defStyleAttr,
                defStyleRes);
        CharSequence title = a.getText(
                AppResourceIds.Styleables.SwitchSettingsItemView_lbro_title);
        titleView.setText(title);
        // Defaults to unchecked when neither the XML nor the style sets the attribute.
        boolean isChecked = a.getBoolean(
                AppResourceIds.Styleables.SwitchSettingsItemView_lbro_checked,
                false);
        // No checked-change listener can be attached yet, so setting the initial state here
        // notifies no one.
        switchView.setChecked(isChecked);
        a.recycle();
        // Goes to the superclass because this class overrides setOnClickListener to only store the
        // client's listener.
        super.setOnClickListener(internalClickListener);
    }

    /**
     * Returns the title of item.
     *
     * @return title of item
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * Sets the title of item.
     *
     * @param title title to set
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Sets the title of item from resources.
     *
     * @param resId resource id of title
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Changes the state of switch.
     *
     * @param checked new state
     */
    public void setChecked(boolean checked) {
        // The switch calls its checked-change listener only when the state actually changes.
        switchView.setChecked(checked);
    }

    /**
     * Sets the callback to be invoked when the checked state of the switch changes.
     *
     * @param listener listener to set
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * Only stores the listener, which runs after the toggle. Passing null removes it, but the row
     * still toggles on click.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * Order matters: checked-change listeners on the switch fire before the client click listener
     * runs.
     */
    private void onRootClick(View v) {
        toggleSwitch();
        dispatchClick();
    }

    private void toggleSwitch() {
        switchView.setChecked(!switchView.isChecked());
    }

    private void dispatchClick() {
        if (clickListener != null) {
            // Passes the row itself, not the inner switch, as the clicked view.
            clickListener.onClick(this);
        }
    }
}
