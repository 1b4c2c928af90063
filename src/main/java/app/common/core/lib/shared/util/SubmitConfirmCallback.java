/*
 * Captures the four address values when the confirmation dialog is set up, so the save uses what
 * was entered then, not what the sheet holds when the user answers. Confirming shows the
 * fragment's progress, then passes the values to the static saveAddress.
 */
package app.common.core.lib.shared.util;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import app.core.common.shared.support.misc.DialogHelper;

/**
 * Confirms saving the address of the sheet when the pin moved off the point the cart was set up
 * for: on confirm the map screen shows its progress and saves the entered details; cancelling keeps
 * the sheet as it is.
 */
public class SubmitConfirmCallback implements DialogHelper.ConfirmCallback {

    /**
     * Used only to reach the map fragment through its fragment field.
     */
    public final FragmentListener listener;
    public final String buildingName;
    public final String flatNo;
    public final String addressType;
    public final String deliveryInstructions;

    public SubmitConfirmCallback(FragmentListener listener, String buildingName, String flatNo, String addressType,
                                 String deliveryInstructions) {
        this.listener = listener;
        this.buildingName = buildingName;
        this.flatNo = flatNo;
        this.addressType = addressType;
        this.deliveryInstructions = deliveryInstructions;
    }

    @Override
    public void onConfirm() {
        listener.fragment.showProgress();
        LocationFragment.saveAddress(listener.fragment, buildingName, flatNo, addressType, deliveryInstructions);
    }

    @Override
    public void onCancel() {
    }
}
