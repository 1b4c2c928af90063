/*
 * Holds the cart fragment and a one-element flag array. Because the array is shared rather than
 * copied like a boolean, the sheet's code and this object see the same flag whichever one sets it.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The discount item sheet's state: the cart screen it belongs to and whether the sheet was
 * already answered (confirm or remove), so its dismiss does not count as a decline again.
 */
public class DiscountItemSheetCallback implements DialogHelper.CartItemCallback {
    public final CartFragment fragment;
    public final boolean[] handled;

    public DiscountItemSheetCallback(CartFragment fragment, boolean[] handled) {
        this.fragment = fragment;
        this.handled = handled;
    }
}
