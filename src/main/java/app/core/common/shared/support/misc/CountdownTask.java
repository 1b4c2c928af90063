/*
 * A TimerTask that the OTP fragment's timer runs on each tick. On the timer thread it takes one
 * second off the fragment's count through subtractSeconds, then posts the view update to the
 * activity's main thread. When the returned count is zero or below, it cancels the timer and
 * enables resend through the fragment's static helpers.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;

import com.kfc.jordan.R;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import java.util.Locale;
import java.util.TimerTask;

/**
 * One second of the OTP screen's resend countdown. It runs on the timer thread and shows the time
 * left on the main thread; at zero it stops the timer and enables resend.
 */
public class CountdownTask extends TimerTask {

    public final OTPVerificationFragment fragment;

    public CountdownTask(OTPVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The count is decremented before the activity is checked, so it keeps falling even when
        // nothing can be shown.
        int secondsLeft = OTPVerificationFragment.subtractSeconds(fragment, 1);
        Activity activity = fragment.activity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // These are checked again on the main thread because the fragment may be detached, or
            // its view gone, between posting and running.
            if (!fragment.isAdded() || fragment.tvTimer == null) {
                return;
            }
            if (secondsLeft > 0) {
                // Locale.ENGLISH keeps the digits ASCII, and %02d pads them: 7 seconds shows as
                // "07".
                fragment.tvTimer.setText(fragment.getString(R.string.timer_format,
                        String.format(Locale.ENGLISH, "%02d", secondsLeft)));
            } else {
                OTPVerificationFragment.cancelTimerOf(fragment);
                OTPVerificationFragment.enableResendOf(fragment);
            }
        });
    }
}
