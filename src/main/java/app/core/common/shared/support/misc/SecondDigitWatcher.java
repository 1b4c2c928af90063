/*
 * OTP watcher for the second box that adds a verify-button check to the digit handling of
 * OtpTextWatcher2.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

/**
 * Watches the second OTP digit: a second character overflows into the next box, clearing goes back
 * to the previous one, and verify is enabled once all four digits are in.
 */
public class SecondDigitWatcher extends OtpTextWatcher2 {

    public final OTPVerificationFragment fragment;

    public SecondDigitWatcher(OTPVerificationFragment fragment) {
        // This is wired with et2 as its own box and et3 and et1 as its neighbours.
        super(fragment.et2, fragment.et3, fragment.et1);
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // This runs after the base handling, so the length counts the digits as they stand after
        // any overflow. Exactly four enables the button, and any other count disables it.
        fragment.setVerifyButtonEnabled(OTPVerificationFragment.enteredOtpOf(fragment).length() == 4);
    }
}
