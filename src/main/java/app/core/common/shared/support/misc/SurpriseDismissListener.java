/*
 * Runs on every dismissal of the surprise coupon dialog. Unless the shared flag says a button
 * already handled it, it shows the free items the deal allows.
 */
package app.core.common.shared.support.misc;

import android.content.DialogInterface;

/**
 * Closing the surprise coupon dialog without "apply" or "later" (the cross, back) takes the cart
 * on without the coupon; the flag tells a close after those buttons apart.
 */
public class SurpriseDismissListener implements DialogInterface.OnDismissListener {
    /**
     * A one-element array, so code holding the same array can set element 0 after this listener is
     * built.
     */
    public final boolean[] handled;
    public final DialogHelper.DealSheetListener listener;

    public SurpriseDismissListener(boolean[] handled, DialogHelper.DealSheetListener listener) {
        this.handled = handled;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!handled[0]) {
            // The listener must be a CartDealCallback, whose fragment and dealResponse carry the
            // cart on.
            CartDealCallback callback = (CartDealCallback) listener;
            callback.fragment.showFreeItemsIfEligible(callback.dealResponse);
        }
    }
}
