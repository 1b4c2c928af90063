/*
 * Drives the reorder countdown. Every tick rounds the remaining time up to whole seconds for the
 * text and sets the ring to the share of total already elapsed. onFinish shows 0 and tells the
 * callback that the time is up.
 */
package app.core.common.shared.support.misc;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * The reorder sheet's countdown: each second shows the seconds left and fills the ring; at the
 * end the reorder is placed.
 */
public class ReorderCountDownTimer extends CountDownTimer {
    public final AppCompatTextView tvTimer;
    /**
     * The full countdown length in the same milliseconds as millisUntilFinished, used as the
     * ring's 100 per cent.
     */
    public final int total;
    public final CircularProgressBar progressBar;
    public final DialogHelper.ActionCallback2 callback;

    public ReorderCountDownTimer(long millisInFuture, long countDownInterval, AppCompatTextView tvTimer, int total,
                                 CircularProgressBar progressBar, DialogHelper.ActionCallback2 callback) {
        super(millisInFuture, countDownInterval);
        this.tvTimer = tvTimer;
        this.total = total;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounding up keeps the text from showing 0 early: 2500 ms left shows 3.
        DialogHelper.setCountText((int) Math.ceil(millisUntilFinished / 1000.0), tvTimer);
        if (progressBar != null && total > 0) {
            // Example: a total of 10000 with 2500 left gives 75. A total of 0 skips the ring
            // entirely.
            progressBar.setProgress(100f * (total - millisUntilFinished) / total);
        }
    }

    @Override
    public void onFinish() {
        // The last tick can come before zero, so 0 is set explicitly here. The callback must be a
        // CheckOutReorderCallback, because it is cast to one.
        DialogHelper.setCountText(0, tvTimer);
        ((CheckOutReorderCallback) callback).onTimerFinished();
    }
}
