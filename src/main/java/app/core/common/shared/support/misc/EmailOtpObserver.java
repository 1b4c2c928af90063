/*
 * Observes the email OTP request result for EmailVerificationFragment and, on a usable answer,
 * hands the OTP id and email to the fragment's host.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;

public class EmailOtpObserver implements Observer<Event<Result<OtpResponseData>>> {
    public final EmailVerificationFragment fragment;

    public EmailOtpObserver(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<Result<OtpResponseData>> otpResponseDataEvent) {
        // An event already marked handled is ignored, so a value delivered again does not repeat
        // the steps below.
        if (!otpResponseDataEvent.isAlreadyHandled()) {
            // The progress indicator is hidden for every fresh result, failures included.
            fragment.hideProgress();
            Result<OtpResponseData> otpResponseData = otpResponseDataEvent.getData();
            // Only a non-null result with data and a non-empty OTP id continues; any other result
            // ends here with nothing more done.
            if (otpResponseData != null && otpResponseData.getData() != null && !AppUtils.isNullOrEmpty(otpResponseData.getData().getOtpid())) {
                fragment.viewModel.saveCredentials("EmailIDVerification", "RequestOTP", "ClickOnSubmit", null, null, null);
                fragment.host.onVerificationComplete(fragment.pendingSubmit, fragment.viewModel.otpSent,
                        fragment.viewModel.isVerifying, fragment.viewModel.isResending,
                        otpResponseData.getData().getOtpid(), otpResponseData.getData().getEmail(), false,
                        "OTP");
            }
        }
    }
}
