/*
 * Reacts in onTextChanged only, calling the fragment's static updateSendButtonState on each
 * change; the other two callbacks are left empty.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * Refreshes the send button of the order-status feedback panel on every edit of its description.
 */
public class DescriptionWatcher implements TextWatcher {

    public final OrderStatusFragment fragment;

    public DescriptionWatcher(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every keystroke, paste or programmatic setText, so the button follows the field
        // as it changes.
        OrderStatusFragment.updateSendButtonState(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
