/*
 * Ties a dine-in text field to the proceed button. Every character change re-runs the fragment's
 * proceed-button refresh, and after each edit any error on tilDeliveryInstructions is cleared.
 */
package app.internal.shared.core.common.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

/**
 * Watches the table-number field of the dine-in screen: proceed follows each edit, and a shown
 * error goes once the user types.
 */
public class DeliveryInstructionWatcher implements TextWatcher {
    public final DineInFragment fragment;

    public DeliveryInstructionWatcher(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DineInFragment.refreshProceedButton(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passing null removes the error text, so it stays hidden until something sets it again.
        fragment.tilDeliveryInstructions.setError(null);
    }
}
