/*
 * Shared by the reorder sheet's buttons and its countdown: stop() runs when the user steps in, and
 * onTimerFinished() runs when the timer runs out. Both close DialogHelper's current sheet and set
 * cartLoaded on the checkout fragment.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

/**
 * The reorder countdown's link to the checkout screen it was started on.
 */
public class CheckOutReorderCallback implements DialogHelper.ActionCallback2 {
    public final CheckOutFragment checkOutFragment;

    public CheckOutReorderCallback(CheckOutFragment checkOutFragment) {
        this.checkOutFragment = checkOutFragment;
    }

    /**
     * The countdown ran out: the reorder is placed as it stands (cash on delivery).
     */
    public void onTimerFinished() {
        if (DialogHelper.currentSheet != null) {
            DialogHelper.currentSheet.dismiss();
        }
        checkOutFragment.cartLoaded = true;
        // The order is placed only while the fragment is still attached and has a selected method;
        // otherwise the sheet simply closes.
        if (checkOutFragment.isAdded() && checkOutFragment.selectedMethod != null) {
            checkOutFragment.placeOrder(null);
        }
    }

    /**
     * The user stepped in (edit items, address or payment): the countdown stops and the sheet
     * closes, leaving checkout to the user.
     */
    public void stop(android.os.CountDownTimer countdown) {
        countdown.cancel();
        if (DialogHelper.currentSheet != null) {
            DialogHelper.currentSheet.dismiss();
        }
        checkOutFragment.cartLoaded = true;
    }
}
