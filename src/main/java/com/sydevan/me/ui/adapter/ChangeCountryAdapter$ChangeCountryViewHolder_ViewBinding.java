/*
 * Unbinder for one country-list holder. It fills clMain from the root view when created and clears
 * it on unbind(). A second unbind() throws IllegalStateException because the target reference is
 * dropped on the first call.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * Binds the row container (rl_main) of the country list into the holder.
 */
public class ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryAdapter$ChangeCountryViewHolder target;

    public ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryAdapter$ChangeCountryViewHolder changeCountryAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryAdapter$ChangeCountryViewHolder;
        // Fails with an exception naming clMain if rl_main is missing or is not a
        // ConstraintLayout, so the layout and this field must change together.
        changeCountryAdapter$ChangeCountryViewHolder.clMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ChangeCountryAdapter$ChangeCountryViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.clMain = null;
            return;
        }
        // Signals a repeated unbind(), since target became null the first time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
