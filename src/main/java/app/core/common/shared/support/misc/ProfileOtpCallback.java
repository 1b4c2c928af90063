/*
 * Handles both outcomes of a confirmation dialog shown by CreateProfileFragment. Cancelling clears
 * the mobile number field, re-enables it and the flag, code and drop-down views, and removes its
 * drawables. Confirming resets the fragment's resend and verified flags and asks its view model to
 * send an OTP request for the typed number.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;

public class ProfileOtpCallback implements DialogHelper.ConfirmCallback {

    public final CreateProfileFragment fragment;

    public ProfileOtpCallback(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.etMobileNumber.setText("");
        fragment.etMobileNumber.setEnabled(true);
        fragment.ivFlag.setClickable(true);
        fragment.tvCountryCode.setClickable(true);
        fragment.ivDropDown.setClickable(true);
        // Passing zero for every drawable id removes all relative compound drawables from the
        // number field.
        fragment.etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onConfirm() {
        fragment.prepareForOtpRequest();
        fragment.viewModel.isResending = false;
        fragment.isMobileVerified = false;

        // The number is read when confirm runs, after prepareForOtpRequest, so the request carries
        // whatever the field holds at that moment.
        final String mobileNumberString = StringUtils
                .getText(fragment.etMobileNumber);

        // The phone code and ISO3 country come from the PrefManager singleton rather than from the
        // views. The literal "PHONE" and an empty string fill the fourth and sixth arguments.
        fragment.viewModel.sendOtp(new OTPRequestModel(mobileNumberString,
                PrefManager.getInstance().getPhoneCode(),
                PrefManager.getInstance().getCountryIso3(),
                "PHONE",
                fragment.otpRequestFlag,
                "")
        );
    }
}
