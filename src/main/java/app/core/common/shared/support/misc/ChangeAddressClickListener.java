/*
 * Click handler that stops the given countdown through CheckOutReorderCallback, which also closes
 * the sheet. It then asks the checkout screen's listener to open the saved addresses, passing
 * true.
 */
package app.core.common.shared.support.misc;

import android.os.CountDownTimer;
import android.view.View;

/**
 * "Change" address on the reorder sheet: the countdown stops and the saved addresses open for
 * checkout.
 */
public class ChangeAddressClickListener implements View.OnClickListener {
    public final CountDownTimer countdown;
    public final DialogHelper.ActionCallback2 callback;

    public ChangeAddressClickListener(CountDownTimer countdown, DialogHelper.ActionCallback2 callback) {
        this.countdown = countdown;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The callback must be a CheckOutReorderCallback; any other ActionCallback2 throws a
        // ClassCastException.
        CheckOutReorderCallback reorder = (CheckOutReorderCallback) callback;
        reorder.stop(countdown);
        reorder.checkOutFragment.listener.openSavedAddresses(true);
    }
}
