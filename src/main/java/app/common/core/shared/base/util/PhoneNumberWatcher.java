/*
 * Splits the work between two callbacks: validation runs in onTextChanged with the new text, and
 * the button style is applied in afterTextChanged once the edit is complete.
 */
package app.common.core.shared.base.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;

/**
 * The login screen's phone field: each change is checked against the country's phone rule (the
 * field shows the error), and the continue button takes its active look.
 */
public class PhoneNumberWatcher implements TextWatcher {

    public final OnBoardingFragment fragment;

    public PhoneNumberWatcher(OnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gets the whole current text, not just the changed span, so validation sees the full
        // number.
        OnBoardingFragment.validatePhoneNumber(fragment, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        OnBoardingFragment.applySelectButtonStyle(fragment);
    }
}
