package app.core.common.shared.support.misc;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * Rating-dialog handler. Both choices log the rate-us action with the stored position.
 */
public class OrderCancelListener implements DialogHelper.ConfirmCallback {
    public final OrderStatusFragment fragment;
    public final int position;

    public OrderCancelListener(OrderStatusFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel() {
        fragment.viewModel.analytics.logRateUs("Cancel", position);
    }

    @Override
    public void onOpenPlayStore() {
        UiUtilsKt.openPlayStore(fragment.getActivity(), "com.example.storeapp");
        fragment.viewModel.analytics.logRateUs("PlayStore", position);
    }
}
