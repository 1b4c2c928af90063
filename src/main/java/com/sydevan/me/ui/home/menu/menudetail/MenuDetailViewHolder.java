/*
 * Holds one row of the menu-detail list, with only its title view bound through ButterKnife. The
 * constructor keeps none of its arguments except the item view passed to the parent class.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import androidx.lifecycle.LifecycleOwner;

public class MenuDetailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    public MenuDetailViewHolder(View itemView, MenuDetailFragment fragment, LifecycleOwner itemChangeListener,
                                Callbacks callbacks) {
        super(itemView);
        // Fills tvTitle through the generated MenuDetailViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }


    public interface Callbacks {

    }

}
