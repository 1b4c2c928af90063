/*
 * Unbinder for the non-serviceable country-list holder. It sets clMain when created and clears
 * both clMain and its own target reference on unbind(). Because the target is dropped, calling
 * unbind() a second time throws IllegalStateException.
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
public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target;

    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryNonServicableAdapter$ChangeCountryViewHolder changeCountryNonServicableAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryNonServicableAdapter$ChangeCountryViewHolder;
        // The lookup fails with an exception naming clMain if rl_main is absent or is not a
        // ConstraintLayout.
        changeCountryNonServicableAdapter$ChangeCountryViewHolder.clMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.clMain = null;
            return;
        }
        // Thrown only on a repeated unbind(), after the first call has already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
