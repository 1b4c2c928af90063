/*
 * Binds the fragment's container and tab layout fields to views found in the source view by id,
 * failing when either view is missing or of another type. unbind clears both fields and may run
 * only once.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

public class LocationBaseFragment_ViewBinding implements Unbinder {
    public LocationBaseFragment target;

    public LocationBaseFragment_ViewBinding(LocationBaseFragment target, View source) {
        this.target = target;
        target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
        target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    }

    @Override
    public void unbind() {
        LocationBaseFragment target = this.target;
        if (target == null) {
            // A second unbind on the same binder ends here, because the target was nulled by the
            // first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind call fails the check above.
        this.target = null;
        target.llLocationContainer = null;
        target.tbDeliveryType = null;
    }
}
