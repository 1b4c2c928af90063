/*
 * Shows one cart line's availability state and reports quantity changes from its stepper. bindItem
 * maps the item's notAvailable flag to an availability value and passes it to bindAvailability.
 * That method shows the delete icon and message only for unavailable items and hides the stepper
 * for discount items. It also subscribes to the stepper's quantity stream, debounced so only the
 * settled value reaches listener.onQuantityChanged with the holder's current adapter position.
 * Delete taps are wired separately by the view binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.kfc.jordan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.common.shared.support.misc.BundleOption;
import app.core.common.shared.support.misc.CartCustomization;
import app.core.common.shared.support.misc.CartItem;

public class CartMenuItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_to_cart)
    public CartStepperView tvAddToCart;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;
    public CartItemListener listener;


    public CartMenuItemViewHolder(View items, CartItemListener listener) {
        super(items);
        this.listener = listener;
        ButterKnife.bind(this, items);
        // A click listener, even an empty one, makes the text clickable, so taps on it are
        // consumed and do not reach the row behind it.
        tvText.setOnClickListener(view -> {
        });
    }


    /** Binds a cart line at this position; rows that show more override it. */
    public void bindItem(int position, CartItem cartItem, ProductDbDto product, List<Object> payload) {
        // The position, product and payload are not used in this base version.
        bindAvailability(cartItem.notAvailable ? CartConstants.CartItemAvailability.NOT_AVAILABLE
                : CartConstants.CartItemAvailability.AVAILABLE, cartItem);
    }

    public void bindAvailability(CartConstants.CartItemAvailability cartItemAvailability, CartItem cartItem) {
        if (cartItemAvailability == CartConstants.CartItemAvailability.AVAILABLE) {
            ivDelete.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.VISIBLE);
        }


        // INVISIBLE keeps the stepper's space in the layout, so discount rows stay aligned with
        // the others.
        if (cartItem.isDiscountItem == 1) {
            tvAddToCart.setVisibility(View.INVISIBLE);
        } else {
            tvAddToCart.setVisibility(View.VISIBLE);
        }

        // Every call adds a new subscription to the stepper's stream. The 300 ms debounce
        // collapses rapid taps: stepping to 2, 3 and 4 within 300 ms delivers only 4.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integerEvent -> {
                    // Null events and events already marked handled are dropped, so a quantity is
                    // not reported twice.
                    if (integerEvent == null || integerEvent.isAlreadyHandled())
                        return;

                    int quantity = integerEvent.getData();
                    // The position is read when the value arrives, not when the row was bound, so
                    // it reflects where the row is now.
                    listener.onQuantityChanged(getAdapterPosition(), quantity);
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

    }


    /**
     * Each callback is keyed by adapter position; here only onQuantityChanged is called directly,
     * and onDeleteClick is called from the view binding.
     */
    public interface CartItemListener {

        void onQuantityChanged(int adapterPosition, int quantity);

        void onFavoriteClick(int adapterPosition);

        void onDeleteClick(int adapterPosition);

        void onDetailsClick(int adapterPosition);

        void onItemClick(int adapterPosition);

        void onProductAdded(int adapterPosition, CartCustomization customization, ProductDbDto product, List<BundleOption> bundleOption, boolean repeatOrder);
    }
}
