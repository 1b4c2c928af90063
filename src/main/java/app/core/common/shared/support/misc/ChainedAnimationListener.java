/*
 * Starts a chained animation. When an animation starts, it makes the view visible. When the
 * animation ends, it starts the holder's nextAnimation on the same view, if one is set. A null
 * view turns both steps off.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.animation.Animation;

public class ChainedAnimationListener implements Animation.AnimationListener {

  public final AnimationHolder holder;
  public final View view;

  public ChainedAnimationListener(AnimationHolder holder, View view) {
    this.holder = holder;
    this.view = view;
  }

  @Override
  public void onAnimationStart(android.view.animation.Animation animation) {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(android.view.animation.Animation animation) {
    // nextAnimation is read when the animation ends, not when the listener is built, so it can be
    // set or replaced while the first animation runs.
    if (view != null && holder.nextAnimation != null) {
      view.startAnimation(holder.nextAnimation);
    }
  }

  @Override
  public void onAnimationRepeat(android.view.animation.Animation animation) {
    // No-op.
  }
}
