/*
 * Watches one CarhopFragment's delivery-instructions text. Every change makes the fragment recheck
 * its proceed button through the static refreshProceedButton, and after each edit any error on the
 * instructions input layout is cleared.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

public class DeliveryInstructionsWatcher implements TextWatcher {
    public final CarhopFragment fragment;

    public DeliveryInstructionsWatcher (CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CarhopFragment.refreshProceedButton(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.tilDeliveryInstructions.setError(null);
    }
}
