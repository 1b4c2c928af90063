/*
 * Stores the location fragment so that the address sheet's Listener calls can reach it;
 * SubmitConfirmCallback reads the fragment through this public field.
 */
package app.common.core.lib.shared.util;

import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * The listener of the delivery address sheet: the map screen that opened it, which saves the
 * address, moves to the change-location search and hears of the sheet's dismissal.
 */
public class FragmentListener implements LocationAddressBottomSheet.Listener {

    public final LocationFragment fragment;

    public FragmentListener(LocationFragment fragment) {
        this.fragment = fragment;
    }
}
