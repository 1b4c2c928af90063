/*
 * Passed to DialogHelper as the dialog's confirm callback. onConfirm hands the screen's
 * isForCheckout and isForCart flags to the host, so delivery opens for the same purpose the pickup
 * screen was opened for, and onCancel does nothing.
 */
package shared.core.common.support.internal.util;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * The answer to the "feel free" dialog the pickup screen shows when the store cannot take the
 * order (code 411): confirming offers delivery instead; closing keeps the pickup screen.
 */
public class FeelFreeListener implements DialogHelper.ConfirmCallback {

    public final DeliveryPickupFragment fragment;

    public FeelFreeListener(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.navigateToDelivery(fragment.isForCheckout, fragment.isForCart);
    }

    @Override
    public void onCancel() {
    }
}
