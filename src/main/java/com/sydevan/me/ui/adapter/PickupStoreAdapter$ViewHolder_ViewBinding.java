/*
 * Looks up each view of a store row by resource id and assigns it to the matching
 * PickupStoreAdapter.ViewHolder field. unbind then clears the holder's view references, and can
 * succeed only once.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class PickupStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind.
     */
    public PickupStoreAdapter.ViewHolder target;

    public PickupStoreAdapter$ViewHolder_ViewBinding(PickupStoreAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or the view there has another type. The
        // quoted field name only labels that error.
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
        target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
        target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'ivCheckbox'", CheckBox.class);
        target.tvStoreSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_subtitle, "field 'tvStoreSubtitle'", AppCompatTextView.class);
        target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
        ConstraintLayout clStoreContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
        target.tvStoreNav = Utils.findRequiredViewAsType(source, R.id.tv_store_nav, "field 'tvStoreNav'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PickupStoreAdapter.ViewHolder target = this.target;
        // The target is nulled before the fields, so a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStoreTitle = null;
        target.ivCheckbox = null;
        target.tvStoreSubtitle = null;
        target.tvStoreStatus = null;
        target.tvStoreNav = null;
    }
}
