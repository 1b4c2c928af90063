/*
 * Holds one row of the non-serviceable country list; ButterKnife's @BindView fills clMain from the
 * row's rl_main view once binding runs, so the field is null before that.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kfc.jordan.R;

/**
 * Row holder of the country list; its field is filled by the matching ViewBinding.
 */
public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_main)
    public ConstraintLayout clMain;

    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder(View itemView) {
        super(itemView);
    }
}
