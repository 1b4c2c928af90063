/*
 * Extends the shared OTP digit watcher for the first box, then works out after every change
 * whether verify may be enabled.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

/**
 * Watches the first OTP digit: a second character overflows into the next box, clearing goes back
 * to the previous one, and verify is enabled once all four digits are in.
 */
public class FirstDigitWatcher extends OtpTextWatcher2 {

    public final OTPVerificationFragment fragment;

    public FirstDigitWatcher(OTPVerificationFragment fragment) {
        super(fragment.et1, fragment.et2, fragment.et1);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Runs after the base watcher has handled the change; verify is on only when the entered
        // code is exactly four characters long.
        fragment.setVerifyButtonEnabled(OTPVerificationFragment.enteredOtpOf(fragment).length() == 4);
    }
}
