package app.core.common.shared.support.misc;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * The answer to the rate-us sheet shown after a good rating on the order-status screen: the Play
 * Store listing of this app is opened on "sure"; either answer is logged with the stars given.
 */
public class RatingSubmitListener implements DialogHelper.ConfirmCallback {

    public final OrderStatusFragment fragment;
    public final int rating;

    public RatingSubmitListener(OrderStatusFragment fragment, int rating) {
        this.fragment = fragment;
        this.rating = rating;
    }

    @Override
    public void onPlayStore() {
        if (fragment.getActivity() != null) {
            UiUtilsKt.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
        }
        fragment.feedbackViewModel.logRateUsEvent("PlayStore", rating);
    }

    @Override
    public void onCancel() {
        fragment.feedbackViewModel.logRateUsEvent("Cancel", rating);
    }
}
