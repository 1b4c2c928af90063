/*
 * Reacts to OTP request results on the profile screen. The progress indicator is hidden on every
 * change, even for a null or already handled event. Only an event not yet handled and carrying
 * non-null OtpResponseData opens the OTP screen, using its phone number, country code and OTP id
 * plus the fragment's user name and email.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.profile.ProfileFragment;

public class OtpEventObserver implements DataObserver {
    public final ProfileFragment fragment;

    public OtpEventObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Event event = (Event) o;
        fragment.hideProgress();
        if (event != null && !event.isAlreadyHandled()) {
            OtpResponseData otpResponseData = (OtpResponseData) event.getData();
            if (otpResponseData != null) {
                fragment.profileListener.openOtpScreen(otpResponseData.getPhnNo(), otpResponseData.getcCode(), fragment.userName, false, false, false, fragment.userEmail, true, otpResponseData.getOtpid());
            }
        }
    }
}
