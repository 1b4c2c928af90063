/*
 * Connects the cart line holder to its layout and routes delete taps to the holder's listener. The
 * constructor resolves the views by id and wraps the delete icon in Butter Knife's debouncing
 * click listener. Several views are looked up only so that creating the holder fails if the layout
 * lacks them. unbind nulls the holder's fields and removes the click listener from the stored icon
 * reference, and it can run only once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.kfc.jordan.R;

public class CartMenuItemViewHolder_ViewBinding implements Unbinder {
    public CartMenuItemViewHolder target;

    /**
     * Kept separately so unbind can detach the click listener even after the holder's field is
     * nulled.
     */
    public View ivDeleteView;

    public CartMenuItemViewHolder_ViewBinding(final CartMenuItemViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
        ivDeleteView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one burst of taps deletes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                if (clickedView.getId() == R.id.iv_delete) {
                    // Uses the holder's current adapter position and its listener at click time,
                    // so the listener must be set before the first tap.
                    target.listener.onDeleteClick(target.getAdapterPosition());
                }
            }
        });
        // These results are discarded; the calls only make binding throw if the layout lacks these
        // views.
        Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CartMenuItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDelete = null;
        target.tvAddToCart = null;
        target.tvText = null;

        // Detaching the listener stops later taps from calling into the released holder.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
