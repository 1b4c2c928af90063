/*
 * Unbinder for the post-login country-list holder. It assigns clMain from the row when created and
 * clears it together with its target reference on unbind(). A second unbind() throws
 * IllegalStateException.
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
public class ChangeCountryPostLoginAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryPostLoginAdapter$ChangeCountryViewHolder target;

    public ChangeCountryPostLoginAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryPostLoginAdapter$ChangeCountryViewHolder changeCountryPostLoginAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryPostLoginAdapter$ChangeCountryViewHolder;
        // The lookup fails with an exception naming clMain when rl_main is missing or is not a
        // ConstraintLayout.
        changeCountryPostLoginAdapter$ChangeCountryViewHolder.clMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ChangeCountryPostLoginAdapter$ChangeCountryViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.clMain = null;
            return;
        }
        // Reached only when unbind() runs again after the target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
