/*
 * An AnimatorListener that reacts only to the end event, calling SplashActivity's static
 * proceedToRoute with the activity it holds. Start, cancel and repeat are ignored.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;

import com.sydevan.me.ui.onboarding.splash.SplashActivity;

/**
 * Routes the splash screen on once its seasonal animation has played to the end.
 */
public class LottieEndListener implements Animator.AnimatorListener {

    public final SplashActivity activity;

    public LottieEndListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled
        // animation still routes on.
        SplashActivity.proceedToRoute(activity);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
