/*
 * Confirm callback for a dialog shown on CartFragment. Both paths clear progressDialog, re-enable
 * clViewCart, resume the free item flow and log a Click event through cartViewModel. On cancel the
 * fragment also resets its loading and order flags, and restores the add-to-cart button with retry
 * text, no drawables and the price shown.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.kfc.jordan.R;

public class ReviewCartListener implements DialogHelper.ConfirmCallback {
    public final CartFragment fragment;

    public ReviewCartListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Cancel sets hasLoadedOnce to true, while confirm sets it to false.
        this.fragment.hasLoadedOnce = true;
        this.fragment.progressDialog = null;
        this.fragment.clViewCart.setEnabled(true);
        CartFragment.resumeFreeItemFlow(this.fragment);
        this.fragment.canPlaceOrder = true;
        CartFragment cartFragment = this.fragment;
        cartFragment.isLoading = false;
        cartFragment.tvAddToCart.setText(fragment.getString(R.string.retry));
        this.fragment.tvAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        // The saved amount is shown only when the VAT flag equals 1; any other value hides it.
        this.fragment.tvSaved.setVisibility(PrefManager.getInstance().getIsVatEnabled() == 1 ? View.VISIBLE : View.GONE);
        this.fragment.tvPrice.setVisibility(View.VISIBLE);
        // The event is logged last, after the fragment's views are restored.
        this.fragment.cartViewModel.logReviewCart("Click", "Dismiss", 0);
    }

    @Override
    public void onConfirm() {
        this.fragment.hasLoadedOnce = false;
        this.fragment.progressDialog = null;
        this.fragment.clViewCart.setEnabled(true);
        CartFragment.resumeFreeItemFlow(this.fragment);
        this.fragment.cartViewModel.logReviewCart("Click", "ReviewCart", 0);
    }
}
