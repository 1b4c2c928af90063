/*
 * A TextWatcher that reruns the order-status fragment's static send-button check after each change
 * and ignores the before and after hooks.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * Refreshes the send button of the failed-order panel of the order-status screen on every edit of
 * its description.
 */
public class FailedDescriptionWatcher implements TextWatcher {

    public final OrderStatusFragment fragment;

    public FailedDescriptionWatcher(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs after the edit is already in the field's text, so the check sees the
        // new description.
        OrderStatusFragment.updateSendFailedButtonState(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
