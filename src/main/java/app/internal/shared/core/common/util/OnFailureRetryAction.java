/*
 * Confirm callback for a dine-in dialog. The positive button sends the host to delivery with the
 * fragment's checkout and cart flags, so the next screen knows which flow it serves. The negative
 * button does nothing.
 */
package app.internal.shared.core.common.util;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * The answer to the dialog the dine-in screen shows when the store cannot take the order (code
 * 411): confirming offers delivery instead; closing keeps the dine-in screen.
 */
public class OnFailureRetryAction implements DialogHelper.ConfirmCallback {
    public final DineInFragment fragment;

    public OnFailureRetryAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.host.navigateToDelivery(fragment.isForCheckout, fragment.isForCart);
    }

    @Override
    public void onNegativeClick() {
    }
}
