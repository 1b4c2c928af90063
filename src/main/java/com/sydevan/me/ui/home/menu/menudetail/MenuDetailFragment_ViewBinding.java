/*
 * Binds MenuDetailFragment's views by id: the tab layout, the list and the add-to-cart button. A
 * click on that button first saves the user's choices through updateCustomization and then asks
 * the host activity to open login. unbind clears the fragment's view fields and the click
 * listener, then the parent's bindings.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

import app.core.common.shared.support.misc.CartItem;

public class MenuDetailFragment_ViewBinding extends MenuBaseFragment_ViewBinding {
    public MenuDetailFragment target8;

    public View addToCartView;

    @UiThread
    public MenuDetailFragment_ViewBinding(final MenuDetailFragment target, View source) {
        super(target, source);

        // Kept so that unbind can detect a second call.
        target8 = target;

        // ButterKnife's required lookups throw if the id is absent from the layout or the view has
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_customization, "field 'tabLayout'", TabLayout.class);
        target.rvMenuDetail = Utils.findRequiredViewAsType(source, R.id.rv_menu_detail, "field 'rvMenuDetail'", RecyclerView.class);
        // AddToCart
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "method 'onViewClicked'");
        addToCartView = view;
        // ButterKnife's debouncing listener drops repeat taps that arrive before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                final MenuDetailFragment fragment = target;
                if (fragment == null) {
                    throw new NullPointerException();
                }
                if(p0.getId() == R.id.tv_add_to_cart){
                    // In cart mode cartItems must be non-null, or the loop below throws before
                    // login opens.
                    if (fragment.cartMode) {
                        fragment.updateCustomization();
                        int cartId = fragment.cartId;
                        for (CartItem cartItem : fragment.cartItems) {
                            if (cartItem.cartId == cartId) {

                                break;
                            }
                        }
                    } else {
                        fragment.updateCustomization();
                    }
                    // Reached on every click of this button, always after updateCustomization.
                    fragment.host3.openLogin();
                }
            }
        });


    }

    @Override
    public void unbind() {
        // A second call throws, because target8 is nulled on the first.
        MenuDetailFragment target = target8;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target8 = null;
            target.tabLayout = null;
            target.rvMenuDetail = null;
            addToCartView.setOnClickListener(null);
            addToCartView = null;
            super.unbind();
        }
    }
}
