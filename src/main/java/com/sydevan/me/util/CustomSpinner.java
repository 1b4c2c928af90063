/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to
 * AppCompatSpinner. This lets the widget be declared in layout XML, through the two- and
 * three-argument forms, or be built in code.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The drop-down of feedback reasons on the feedback, order-status and tracking screens (opened
 * from the reason row, filled by a ReasonAdapter).
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
