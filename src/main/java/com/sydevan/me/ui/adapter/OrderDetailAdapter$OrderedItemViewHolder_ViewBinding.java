/*
 * Looks up each view of an ordered-item row by its resource id and stores it in the matching field
 * of an OrderDetailAdapter.OrderedItemViewHolder. unbind clears those fields again. The
 * constructor must run before the holder's views are used, and unbind can succeed only once per
 * binding.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.SeeMoreTextView;
import com.kfc.jordan.R;

public class OrderDetailAdapter$OrderedItemViewHolder_ViewBinding implements Unbinder {
    public OrderDetailAdapter.OrderedItemViewHolder target;

    public OrderDetailAdapter$OrderedItemViewHolder_ViewBinding(OrderDetailAdapter.OrderedItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or the view there is of another type. The
        // quoted field name only labels that error.
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
        target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", SeeMoreTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", SeeMoreTextView.class);
        target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        target.tvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tvQty'", AppCompatTextView.class);
        target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
    }

    @Override
    public void unbind() {
        OrderDetailAdapter.OrderedItemViewHolder target = this.target;
        // The target is read and nulled before the fields are cleared, so a second unbind finds
        // null here and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the holder's references to the row's views. The same ten
        // fields set in the constructor are cleared here.
        target.ivItemImage = null;
        target.tvTitle = null;
        target.flFav = null;
        target.ivFav = null;
        target.tvCustomization = null;
        target.tvDescription = null;
        target.tvLatestPrice = null;
        target.tvOrignalPrice = null;
        target.tvQty = null;
        target.tvSelectedBev = null;
    }
}
