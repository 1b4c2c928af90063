/*
 * Acts only in afterTextChanged and reads the drive-thru fragment's fields each time. Outside
 * carhop mode, or before a store is chosen, it leaves the button as it is.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * The car details of the drive-thru screen: with a store chosen for carhop, proceed turns red once
 * details are written and grey while the field is empty.
 */
public class DeliveryInstructionsWatcher2 implements TextWatcher {

    public final DriveThruFragment fragment;

    public DeliveryInstructionsWatcher2(DriveThruFragment fragment) {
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
        // A missing view, no chosen store, or carhop not checked all end here, so other modes keep
        // whatever colour they set.
        if (fragment.selectedStore == null || fragment.btnPickupProceed == null
                || fragment.rbPickupCarhop == null || !fragment.rbPickupCarhop.isChecked()) {
            return;
        }
        // Only the length is tested, so a field holding just spaces counts as written.
        fragment.btnPickupProceed.setBackgroundResource(s.length() > 0 ? R.color.red_cart_back
                : R.color.login_select_back_color);
    }
}
