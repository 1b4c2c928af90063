/*
 * A plain LinearLayout subclass whose constructors only forward to the parent, giving the row its
 * own type for layouts and lookups while the platform still handles inflation from XML with
 * attributes and default style.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * One row of a checkbox option group on the customization screen (root of
 * layout_inner_checkbox_button): its first child holds the checkbox, the option's image and text,
 * and below them the row's sub-option group.
 */
public class CustomizationCheckboxButton extends LinearLayout {

    public CustomizationCheckboxButton(Context context) {
        super(context);
    }

    public CustomizationCheckboxButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCheckboxButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
