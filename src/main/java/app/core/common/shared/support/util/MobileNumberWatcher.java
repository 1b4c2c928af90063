/*
 * Re-checks the track-order form after each edit of the mobile number field and restyles the
 * submit button through the fragment's static helpers. The before and on change hooks do nothing;
 * only afterTextChanged acts, once the edit is in the text.
 */
package app.core.common.shared.support.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;

/**
 * Follows the track-order form's mobile number field: once both the order number and the mobile
 * number hold text the submit button takes its active look, otherwise its default one.
 */
public class MobileNumberWatcher implements TextWatcher {

    public final TrackOrderFragment fragment;

    public MobileNumberWatcher(TrackOrderFragment fragment) {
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
        // Both fields are read from the fragment rather than from s, so the outcome matches
        // OrderIdWatcher whichever field changed last.
        if (fragment.etOrderId.getText().length() > 0 && fragment.etMobileNumber.getText().length() > 0) {
            TrackOrderFragment.styleCustomSubmitButton(fragment);
        } else {
            TrackOrderFragment.refreshSubmitButton(fragment);
        }
    }
}
