/*
 * Whenever the delivery choice changes to a non-null value, the observer asks the cart fragment it
 * was built with to refresh once it is ready.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * A new delivery choice (address, store or order type) changes the prices and minimum order, so
 * the cart is validated again.
 */
public class CartDeliveryObserver implements Observer<Object> {
    public final CartFragment fragment;

    public CartDeliveryObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object delivery) {
        // A null value, meaning no choice yet, leaves the cart untouched.
        if (delivery != null) {
            fragment.refreshCartIfReady();
        }
    }
}
