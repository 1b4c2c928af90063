/*
 * On cancellation, stops a fragment's animations: a view still animating away is detached from the
 * fragment and its animation cleared, and the fragment's animator is reset to null.
 */
package app.core.common.shared.support.misc;

import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentAnimationCancelListener implements CancellationSignal.OnCancelListener {

    public final Fragment fragment;

    public FragmentAnimationCancelListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.getAnimatingAway() != null) {
            View v = fragment.getAnimatingAway();
            fragment.setAnimatingAway((View) null);
            v.clearAnimation();
        }

        fragment.setAnimator(null);
    }

}
