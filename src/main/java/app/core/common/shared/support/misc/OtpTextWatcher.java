/*
 * Watches an OTP input field of the verification fragment, moving focus back to et3 when the field
 * empties and switching the verify button on every change.
 */
package app.core.common.shared.support.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

public class OtpTextWatcher implements TextWatcher {

    public final OTPVerificationFragment fragment;

    public OtpTextWatcher(OTPVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field sends focus to et3 with the cursor placed after its existing text.
        if (s. length() == 0) {
            fragment.et3.requestFocus();
            fragment.et3.setSelection(fragment.et3.getText().length());
        }
        // Re-checked after every change: the button is enabled only when enteredOtpOf returns
        // exactly four characters.
        fragment.setVerifyButtonEnabled(OTPVerificationFragment.enteredOtpOf(fragment).length() == 4);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) { }
}
