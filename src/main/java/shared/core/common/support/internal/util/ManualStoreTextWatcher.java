/*
 * Reacts after every edit of the manual store field by showing or hiding the submit link and
 * resetting the input layout.
 */
package shared.core.common.support.internal.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

/**
 * The store number typed by hand: its submit link shows while there is a number, and an earlier
 * error's larger layout goes back to normal once the user types again.
 */
public class ManualStoreTextWatcher implements TextWatcher {

    public final DeliveryPickupFragment fragment;

    public ManualStoreTextWatcher(DeliveryPickupFragment fragment) {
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
        // The link may be null when the view is gone, and in that case the layout is left alone
        // too.
        if (fragment.tvManualSubmit == null) {
            return;
        }
        // Only spaces count as empty: "  " hides the link and " 12 " shows it. The reset with
        // false runs on every edit, not only after an error.
        fragment.tvManualSubmit.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        fragment.adjustManualInputLayout(false);
    }
}
