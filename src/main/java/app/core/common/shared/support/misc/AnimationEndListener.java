/*
 * Runs when an animator finishes: resets the held AnimatedView's visibility through its static
 * helper with both flags false, then, unless ignoreCallbacks is set or the callback list is null,
 * notifies each registered AnimationEndCallback in list order.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimatedView view;

    public AnimationEndListener(AnimatedView virtualView) {
        this.view = virtualView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AnimatedView.updateVisibility(this.view, false, false);
        AnimatedView virtualView = this.view;
        List<AnimationEndCallback> callbacks = virtualView.animationCallbacks;
        if (callbacks != null && !virtualView.ignoreCallbacks) {
            for (AnimationEndCallback callback : callbacks) {
                callback.onAnimationEnd(virtualView);
            }
        }
    }
}
