/*
 * Countdown for a verification code: each tick writes the whole seconds left into the timer_format
 * string, and the finish shows the didn't-receive text and enables and recolors the resend view.
 */
package app.core.common.shared.support.misc;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.kfc.jordan.R;

import java.util.Locale;

public class ResendCodeTimer extends CountDownTimer {
    public final AppCompatTextView timerView;
    public final AppCompatTextView resendView;

    public ResendCodeTimer(long millisInFuture, long countDownInterval, AppCompatTextView timerView, AppCompatTextView resendView) {
        super(millisInFuture, countDownInterval);
        this.timerView = timerView;
        this.resendView = resendView;
    }

    @Override
    public void onFinish() {
        // Without a resend view, the finish leaves the last tick's text in place.
        if (resendView != null) {
            timerView.setText(ResourceProvider.Companion.getInstance(App.context).getString(R.string.didnt_receive_code));
            resendView.setEnabled(true);
            resendView.setTextColor(ResourceProvider.Companion.getInstance(App.context).getColor(R.color.customise_blue));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, e.g. 9999 ms shows 9; values below 10 get a "0" prefix, so 7
        // becomes "07".
        long timeLeft = millisUntilFinished / 1000;
        String formatText = ResourceProvider.Companion.getInstance(App.context).getString(R.string.timer_format);

        if (timeLeft < 10) {
            timerView.setText(String.format(Locale.ENGLISH, formatText, StringUtils.concatLong("0", timeLeft)));
        } else {
            timerView.setText(String.format(Locale.ENGLISH, formatText, timeLeft));
        }
    }
}
