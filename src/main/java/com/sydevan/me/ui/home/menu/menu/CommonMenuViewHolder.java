/*
 * Menu row in which the image and the customize text both send the row's adapter position to the
 * adapter's onItemClicked, while the add-on text sends it to onItemIncreased. bind adds nothing to
 * the superclass binding.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.kfc.jordan.R;

import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartEntry;
import app.core.common.shared.support.misc.CartItem;
import app.core.common.shared.support.misc.FavoriteProductEntity;
import app.core.common.shared.support.misc.MenuAdapter;
import com.bumptech.glide.RequestManager;
import app.core.common.shared.support.misc.PrevOrderedProductEntity;

public class CommonMenuViewHolder extends MenuViewHolder {

    @BindView(R.id.tv_customize)
    public AppCompatTextView tvCustomize;
    @BindView(R.id.tv_add_on)
    public AppCompatTextView tvAddOn;

    public CommonMenuViewHolder(@NonNull View v, ItemListener listener, RequestManager cfg) {
        super(v, listener, cfg);
        ButterKnife.bind(this, v);

        // The listener must be a MenuAdapter, or these clicks throw ClassCastException.
        // getAdapterPosition() is passed without a check, so a click after the row is removed
        // sends -1.
        View.OnClickListener l = view -> ((MenuAdapter) listener).onItemClicked(getAdapterPosition());
        // One listener instance serves both views, so a tap on either does the same thing.
        ivItemImage.setOnClickListener(l);
        tvCustomize.setOnClickListener(l);
        tvAddOn.setOnClickListener(v1 -> ((MenuAdapter) listener).onItemIncreased(getAdapterPosition()));
    }


    @Override
    public void bind(CartEntry tag, ProductDbDto product, @Nullable CartCustomization cartCustomization, List<CartItem> cartItems,
        FavoriteProductEntity fav,
        List<Object> reviews, PrevOrderedProductEntity prevOrderedProduct, int adapterPos, int pos, List<CartEntry> cartEntries, HashMap<String, String> quantities) {
        super.bind(tag, product, cartCustomization, cartItems, fav, reviews, prevOrderedProduct, adapterPos, pos, cartEntries, quantities);
    }
}
