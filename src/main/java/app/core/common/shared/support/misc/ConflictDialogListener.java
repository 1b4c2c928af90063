/*
 * Confirm callback for the drive-thru dialog. Confirming asks the fragment's host to open the home
 * menu, passing the fragment's checkout and cart flags with false as the third argument.
 * Cancelling does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * The answer to the dialog the drive-thru screen shows when the place has no store (code 409):
 * exploring goes on to the menu; closing keeps the drive-thru screen.
 */
public class ConflictDialogListener implements DialogHelper.ConfirmCallback {

    public final DriveThruFragment fragment;

    public ConflictDialogListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.openHomeMenu(fragment.isForCheckout, fragment.isForCart, false);
    }

    @Override
    public void onCancel() {
    }
}
