/*
 * DialogHelper's confirm callback for the no-store dialog. onConfirm calls the host's
 * onFlowStarted, and onCancel does nothing.
 */
package shared.core.common.support.internal.util;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * The answer to the "oops" dialog the pickup screen shows when the place has no store (code 409):
 * exploring goes on to the menu; closing keeps the pickup screen.
 */
public class OopsExploreListener implements DialogHelper.ConfirmCallback {

    public final DeliveryPickupFragment fragment;

    public OopsExploreListener(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.onFlowStarted();
    }

    @Override
    public void onCancel() {
    }
}
