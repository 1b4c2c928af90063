package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * After the rl_main lookup the constructor always throws, so no instance is ever fully built.
 */
public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target;

    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryNonServicableAdapter$ChangeCountryViewHolder changeCountryNonServicableAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryNonServicableAdapter$ChangeCountryViewHolder;
        ConstraintLayout layout = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Every call throws IllegalStateException, because no bindings are ever recorded to
        // release.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
