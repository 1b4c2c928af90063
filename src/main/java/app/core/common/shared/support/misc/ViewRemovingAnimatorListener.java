/*
 * Animator listener that acts only when an animation ends: it triggers haptic feedback on the
 * given view and removes the image view from the fragment's container. Start, cancel and repeat do
 * nothing. A cancelled animation still gets removed, because Android calls onAnimationEnd after
 * onAnimationCancel.
 */
package app.core.common.shared.support.misc;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sydevan.me.ui.search.SearchItemFragment;

public class ViewRemovingAnimatorListener implements Animator.AnimatorListener {
    public final SearchItemFragment fragment;
    public final View view;
    public final AppCompatImageView imageView;

    public ViewRemovingAnimatorListener(SearchItemFragment fragment, View view, AppCompatImageView imageView) {
        this.fragment = fragment;
        this.view = view;
        this.imageView = imageView;

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.performHapticFeedback(0);
        this.fragment.container.removeView(this.imageView);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
