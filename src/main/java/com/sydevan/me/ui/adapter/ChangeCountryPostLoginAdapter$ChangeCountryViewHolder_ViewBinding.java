package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * The constructor looks up rl_main under the name clMain and then unconditionally throws.
 */
public class ChangeCountryPostLoginAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryPostLoginAdapter$ChangeCountryViewHolder target;

    public ChangeCountryPostLoginAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryPostLoginAdapter$ChangeCountryViewHolder changeCountryPostLoginAdapter$ChangeCountryViewHolder, View view) {
        this.target = changeCountryPostLoginAdapter$ChangeCountryViewHolder;
        ConstraintLayout layout = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Unbind throws on every call, so callers cannot release this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
