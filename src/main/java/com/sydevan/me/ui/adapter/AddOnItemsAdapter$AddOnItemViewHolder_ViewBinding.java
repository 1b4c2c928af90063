/*
 * Connects the four views of an add-on row to the matching fields of an AddOnItemsAdapter holder,
 * and later disconnects them. The constructor looks up each view by id under the given root and
 * checks its type, in the order image, name, price, stepper. unbind() nulls the target and every
 * field, so the holder stops keeping the row's views alive. The instance can be unbound only once.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.kfc.jordan.R;

public class AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding implements Unbinder {
    public AddOnItemsAdapter.AddOnItemViewHolder target;

    public AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding(AddOnItemsAdapter.AddOnItemViewHolder addOnItemViewHolder, View view) {
        this.target = addOnItemViewHolder;
        // Each lookup fails with an exception that names the field if the id is missing from the
        // layout or the view has another type, so the layout and these fields must change
        // together.
        addOnItemViewHolder.ivAddonItem = Utils.findRequiredViewAsType(view, R.id.iv_addon_item, "field 'ivAddonItem'", AppCompatImageView.class);
        addOnItemViewHolder.tvAddonName = Utils.findRequiredViewAsType(view, R.id.tv_addon_name, "field 'tvAddonName'", AppCompatTextView.class);
        addOnItemViewHolder.tvFinalPrice = Utils.findRequiredViewAsType(view, R.id.tv_final_price, "field 'tvFinalPrice'", AppCompatTextView.class);
        addOnItemViewHolder.stepperView = Utils.findRequiredViewAsType(view, R.id.stepper_view, "field 'stepperView'", AddOnsStepperView.class);
    }

    @Override
    public void unbind() {
        AddOnItemsAdapter.AddOnItemViewHolder addOnItemViewHolder = this.target;
        if (addOnItemViewHolder != null) {
            this.target = null;
            addOnItemViewHolder.ivAddonItem = null;
            addOnItemViewHolder.tvAddonName = null;
            addOnItemViewHolder.tvFinalPrice = null;
            addOnItemViewHolder.stepperView = null;
            return;
        }
        // Reached only on a second unbind(), because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
