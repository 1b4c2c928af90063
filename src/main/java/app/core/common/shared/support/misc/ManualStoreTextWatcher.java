/*
 * A TextWatcher for DriveThruFragment's manual store field. It acts only after each edit,
 * switching the fragment's tvManualSubmit between visible and gone.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/** The store number typed by hand on the drive-thru screen: its submit link shows while there is a number. */
public class ManualStoreTextWatcher implements TextWatcher {

    public final DriveThruFragment fragment;

    public ManualStoreTextWatcher(DriveThruFragment fragment) {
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
        // When tvManualSubmit is null, the edit changes nothing instead of throwing.
        if (fragment.tvManualSubmit != null) {
            // The text is trimmed, so whitespace alone keeps the link hidden: "  " hides it and "
            // 12 " shows it.
            fragment.tvManualSubmit.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
