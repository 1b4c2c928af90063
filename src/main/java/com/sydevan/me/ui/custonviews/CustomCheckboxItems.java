/*
 * A LinearLayout with no behaviour of its own: each of the three constructors passes the context,
 * attributes and default style straight to the parent, so the row can be built in code or inflated
 * from XML.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * One row of a CustomCheckBoxGroup: child 0 holds the option's checkbox, child 1 the
 * CustomRadioGroup of its sub-options. A sub-option chosen in the radio group also checks the
 * row's checkbox.
 */
public class CustomCheckboxItems extends LinearLayout {

    public CustomCheckboxItems(Context context) {
        super(context);
    }

    public CustomCheckboxItems(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxItems(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
