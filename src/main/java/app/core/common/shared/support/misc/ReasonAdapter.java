/*
 * An ArrayAdapter of plain strings: each reason fills the text view given by textViewId, inside a
 * row inflated from layoutId.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The feedback reasons of the configuration in a reason drop-down, one text row each.
 */
public class ReasonAdapter extends ArrayAdapter<String> {

    public ReasonAdapter(Context context, int layoutId, int textViewId, List<String> reasons) {
        super(context, layoutId, textViewId, reasons);
    }
}
