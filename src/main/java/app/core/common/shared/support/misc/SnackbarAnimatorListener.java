/*
 * Calls d on the held bar when an animation ends. Android also calls onAnimationEnd after a
 * cancel, so a canceled animation reaches d as well.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimatorListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public SnackbarAnimatorListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.d();
    }
}
