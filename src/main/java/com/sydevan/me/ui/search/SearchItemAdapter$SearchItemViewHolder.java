/*
 * Holds one search result row; imageView is marked for binding to the image_view id, and the
 * constructor does not set it.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kfc.jordan.R;

/**
 * Row holder of the search results; its image field is filled by the matching ViewBinding.
 */
public class SearchItemAdapter$SearchItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    public AppCompatImageView imageView;

    public SearchItemAdapter$SearchItemViewHolder(View itemView) {
        super(itemView);
    }
}
