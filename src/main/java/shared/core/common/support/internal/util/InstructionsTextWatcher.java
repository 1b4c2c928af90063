/*
 * Runs after each edit of the car details field and only recolors the proceed button; it never
 * enables or disables it.
 */
package shared.core.common.support.internal.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

/**
 * The car details of a carhop pickup: with a store chosen, proceed turns red once details are
 * written and grey while the field is empty (the same states selectStore sets).
 */
public class InstructionsTextWatcher implements TextWatcher {

    public final DeliveryPickupFragment fragment;

    public InstructionsTextWatcher(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns with no change when no store is selected, any of the views is gone, or carhop is
        // not the chosen pickup type.
        if (fragment.selectedStore == null || fragment.btnPickupProceed == null
                || fragment.rbPickupCarhop == null || !fragment.rbPickupCarhop.isChecked()) {
            return;
        }
        // Any character counts, spaces included: " " turns the button red, and deleting the last
        // character turns it grey.
        fragment.btnPickupProceed.setBackgroundResource(s.length() > 0 ? R.color.red_cart_back
                : R.color.login_select_back_color);
    }
}
