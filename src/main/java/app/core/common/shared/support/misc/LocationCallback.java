/*
 * Confirm-dialog callback holding an address entered on the location screen; confirming shows
 * progress, resets the location view model's state and submits the address through
 * LocationFragment, while cancelling does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

public class LocationCallback implements DialogHelper.ConfirmCallback {

    public final LocationScreen screen;
    public final String cityName;
    public final String districtName;
    public final String streetName;
    public final String postalCode;

    public LocationCallback(LocationScreen screen, String cityName, String districtName, String streetName, String postalCode) {
        this.screen = screen;
        this.cityName = cityName;
        this.districtName = districtName;
        this.streetName = streetName;
        this.postalCode = postalCode;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The four address fields are final and captured at construction, so edits made after the
        // dialog opens are not sent.
        screen.fragment.showProgressDialog();
        screen.fragment.locationViewModel2.state.reset();
        LocationFragment.submitAddress(screen.fragment, cityName, districtName, streetName, postalCode);
    }
}
