/*
 * A confirm callback bound to the drive-thru fragment: confirm asks the fragment's host to open
 * the delivery menu, passing on the fragment's checkout and cart flags; cancel does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * The answer to the dialog the drive-thru screen shows when the store cannot take the order (code
 * 411): confirming offers delivery instead; closing keeps the drive-thru screen.
 */
public class ErrorDialogListener implements DialogHelper.ConfirmCallback {

    public final DriveThruFragment fragment;

    public ErrorDialogListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.openDeliveryMenu(fragment.isForCheckout, fragment.isForCart);
    }

    @Override
    public void onCancel() {
    }
}
