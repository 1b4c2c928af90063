package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * The constructor looks up rl_main and then always throws a NullPointerException, so this binding
 * never completes.
 */
public class ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryAdapter$ChangeCountryViewHolder target;

    public ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryAdapter$ChangeCountryViewHolder changeCountryAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryAdapter$ChangeCountryViewHolder;
        ConstraintLayout layout = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Unbind always throws, whatever state the binding is in.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
