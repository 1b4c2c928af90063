/*
 * Chains animations on one view: the view is made visible when an animation starts, and when it
 * ends the holder's nextAnimation is started on the same view.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.animation.Animation;

public class AnimationChainListener implements Animation.AnimationListener {

    public final View view;

    public final AnimationHolder holder;

    public AnimationChainListener(AnimationHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // nextAnimation is read at end time, so it may be set after this listener is attached. A
        // null view skips the holder entirely.
        if(view != null && holder.nextAnimation != null)
            view.startAnimation(holder.nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
