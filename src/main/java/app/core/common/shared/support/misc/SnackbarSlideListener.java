/*
 * Moves a snackbar's view vertically on each animation frame. It applies the animator's current
 * integer value as translationY and keeps the last applied value in lastTranslationY.
 */
package app.core.common.shared.support.misc;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar snackbar;
    public int lastTranslationY;

    public SnackbarSlideListener(BaseTransientBottomBar snackbar) {
        lastTranslationY = 0;
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // The animator must produce Integer values, as an ofInt animator does. A float animator
        // makes this cast throw.
        int value = (Integer)animator.getAnimatedValue();
        snackbar.getView().setTranslationY((float)value);
        lastTranslationY = value;
    }
}
