/*
 * Text view used as a plain settings row whose only styled attribute is its title. The
 * constructors chain down to the four-argument form, which reads the title from XML or the default
 * style into the view's text. The title accessors read and write that same text.
 */
package com.yandex.browser.lite.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppResourceIds;

public class SimpleSettingsItemView extends TextView {

    public SimpleSettingsItemView(
            Context context,
            AttributeSet attrs) {
        // Layout inflation enters here. The theme attribute supplies the default style, so a theme
        // can restyle every simple row without any change to layouts.
        this(context, attrs, AppResourceIds.Attributes.lbro_simpleSettingsItemViewStyle);
    }

    public SimpleSettingsItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, AppResourceIds.Styles.Settings_SettingsItemView_Simple);
    }

    public SimpleSettingsItemView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // Only three arguments reach the superclass, so defStyleRes affects just the title lookup
        // below and not the TextView's own attributes.
        super(context, attrs, defStyleAttr);
        applyStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyStyledAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                AppResourceIds.Styleables.SimpleSettingsItemView,
                defStyleAttr,
                defStyleRes);
        // A missing title attribute gives null, which leaves the row with empty text.
        CharSequence title = a.getText(
                AppResourceIds.Styleables.SimpleSettingsItemView_lbro_title);
        setText(title);
        // Recycling hands the typed array back to the framework, so the array must not be read
        // after this line.
        a.recycle();
    }

    /**
     * Returns the title of item.
     *
     * @return title of item
     */
    public CharSequence getTitle() {
        return getText();
    }

    /**
     * Sets the title of item.
     *
     * @param title title to set
     */
    public void setTitle(CharSequence title) {
        setText(title);
    }

    /**
     * Sets the title of item from resources.
     *
     * @param resId resource id of title
     */
    public void setTitle(int resId) {
        setText(resId);
    }

}
