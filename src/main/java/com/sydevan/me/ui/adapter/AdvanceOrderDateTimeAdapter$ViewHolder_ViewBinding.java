/*
 * Connects the day container and the day and date labels of an advance-order date row to its
 * holder. The constructor checks each view's type, and unbind() clears the target and all three
 * fields. The instance can be unbound only once.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AdvanceOrderDateTimeAdapter.ViewHolder target;

    public AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding(AdvanceOrderDateTimeAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another type.
        viewHolder.consDateView = Utils.findRequiredViewAsType(view, R.id.cons_date_view, "field 'consDateView'", ConstraintLayout.class);
        viewHolder.tvDay = Utils.findRequiredViewAsType(view, R.id.tv_day, "field 'tvDay'", AppCompatTextView.class);
        viewHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AdvanceOrderDateTimeAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.consDateView = null;
            viewHolder.tvDay = null;
            viewHolder.tvDate = null;
            return;
        }
        // A second unbind() reaches this line because target was nulled by the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
