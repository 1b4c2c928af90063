/*
 * Built with the number of stars given. Both answers log through the fragment's ratingViewModel
 * with that rating, tagged "PlayStore" or "Cancel".
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;

/**
 * The answer to the rate-us sheet shown after a good rating on the live-tracking screen: the Play
 * Store listing of this app is opened on "sure"; either answer is logged with the stars given.
 */
public class RatingCompleteCallback implements DialogHelper.ConfirmCallback {

    public final TrackOrderStatusFragment fragment;
    public final int rating;

    public RatingCompleteCallback(TrackOrderStatusFragment fragment, int rating) {
        this.fragment = fragment;
        this.rating = rating;
    }

    @Override
    public void onPlayStore() {
        // The fragment may already be detached when the user answers. The store page is then not
        // opened, but the event is still logged.
        if (fragment.getActivity() != null) {
            // The running app's package name picks the store listing to open.
            UiUtilsKt.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
        }
        fragment.ratingViewModel.logRateUsEvent("PlayStore", rating);
    }

    @Override
    public void onCancel() {
        fragment.ratingViewModel.logRateUsEvent("Cancel", rating);
    }
}
