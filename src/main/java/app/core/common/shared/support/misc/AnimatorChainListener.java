/*
 * Animator listener that starts one fixed follow-up animator from onAnimationEnd.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the next animator when the one it listens to has ended, chaining two animations.
 */
public class AnimatorChainListener extends AnimatorListenerAdapter {

    public final Animator next;

    public AnimatorChainListener(Animator next) {
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        next.start();
    }
}
