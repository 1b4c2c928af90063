/*
 * Holds the views of one location banner item: a ribbon image, the item image, its text and its
 * root layout, all bound by ButterKnife when the holder is created.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

public class LocationBannerItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_ribbon)
    public ImageView ivRibbon;

    @BindView(R.id.iv_contactless_item_image)
    public AppCompatImageView  ivContactlessItemImage;

    @BindView(R.id.tv_contact_less_text)
    public AppCompatTextView  tvContactLessText;

    @BindView(R.id.cons_location_item)
    public ConstraintLayout consLocationItem;

    /**
     * Binding happens in the constructor, so the four view fields are set once the holder exists
     * and are not null while it is bound.
     */
    public LocationBannerItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
