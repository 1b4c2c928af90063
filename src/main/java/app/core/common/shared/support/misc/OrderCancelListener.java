/*
 * Handles the two answers of a rate-us confirm dialog opened from OrderStatusFragment, logging
 * each choice with the stored position.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

public class OrderCancelListener implements DialogHelper.ConfirmCallback {
    public final OrderStatusFragment fragment;
    public final int position;

    public OrderCancelListener(OrderStatusFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel() {
        AnalyticsLogger.logRateUs("Cancel", position);
    }

    @Override
    public void onOpenPlayStore() {
        // Opens the Play Store page for this app's own package, then logs the choice.
        UiUtilsKt.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
        AnalyticsLogger.logRateUs("PlayStore", position);
    }
}
