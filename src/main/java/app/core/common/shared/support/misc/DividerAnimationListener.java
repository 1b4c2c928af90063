/*
 * Listens to an animation on the track-order status screen and, when it ends, hides that screen's
 * divider view by setting it GONE; start and repeat are ignored.
 */
package app.core.common.shared.support.misc;

import android.view.View;
import android.view.animation.Animation;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;

/**
 * The refresh sweep of the live-tracking screen: the divider line is hidden again once its slide
 * has played.
 */
public class DividerAnimationListener implements Animation.AnimationListener {

    public final TrackOrderStatusFragment fragment;

    public DividerAnimationListener(TrackOrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the fragment holds no divider view, the end of the animation changes nothing.
        if (fragment.vDivider != null) {
            fragment.vDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
