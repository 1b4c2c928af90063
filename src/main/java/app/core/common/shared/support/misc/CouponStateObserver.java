/*
 * Observes a one-shot coupon event. Null or already-handled events are skipped. Otherwise the code
 * is applied to the cart, with null turned into an empty string, and a cart refresh is requested.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * A coupon code chosen outside the cart (deals and offers) is taken over once, and the cart is
 * validated with it.
 */
public class CouponStateObserver implements Observer<Event<String>> {
    public final CartFragment fragment;

    public CouponStateObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<String> event) {
        if (event == null || event.isAlreadyHandled()) return;
        String code = event.getData();
        fragment.applyCouponCode(code == null ? "" : code);
        fragment.refreshCartIfReady();
    }
}
