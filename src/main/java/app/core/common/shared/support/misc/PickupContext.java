/*
 * Handles a store lookup result for the home screen. On success, it shows the minimum-amount
 * dialog with a PickupOrderCallback when the fragment already has menu items and the store's menu
 * ids differ from the view model's. Otherwise it marks the store PICKUP, applies its menu and
 * continues by deep-link type. On failure it shows the failure sheet. A null result is ignored,
 * and every non-null result hides the loader.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeFragment;
import com.kfc.jordan.R;

public class PickupContext implements Observer {

    public final HomeFragment fragment;
    public final boolean forceRefresh;

    public PickupContext(HomeFragment homeFragment, boolean z) {
        this.fragment = homeFragment;
        this.forceRefresh = z;
    }


    @Override
    public void onChanged(Object o) {
        Result homeResponseResult = (Result) o;
        if (homeResponseResult != null) {
            if (homeResponseResult.isSuccessful()) {
                final Store homeResponse = (Store) homeResponseResult.getData();
                // Example: menuList has 2 entries, the view model's menu id is 5 and the
                // response's is 7. The dialog is shown and the pickup path below is skipped. With
                // an empty menuList, the ids are never compared.
                if (fragment.menuList != null && fragment.menuList.size() != 0
                        && (homeResponse.getMenuId() != fragment.homeViewModel.getMenuId() || homeResponse.getMenuTempId() != fragment.homeViewModel.getMenuTempId())) {
                    DialogHelper.showMinimumAmountDialog(fragment.getActivity(), fragment.homeViewModel.repository.localSource.prefManager.getMinimumAmount(), fragment.homeViewModel.repository.localSource.prefManager.getCurrency(), fragment.homeViewModel.repository.localSource.prefManager.getCartTotal(), fragment.homeViewModel.repository.localSource.prefManager.getDeliveryFee(), true, new PickupOrderCallback(this,homeResponse));
                } else {
                    // The type is set to PICKUP before applyStoreMenu. The DineIn and driveThru
                    // branches then overwrite the type, and every matched branch sets a subtype.
                    homeResponse.setAddressType("PICKUP");
                    HomeFragment.applyStoreMenu(fragment,homeResponse);
                    // Deep-link types are compared ignoring case. A type matching none of
                    // fromStore, carhop, DineIn or driveThru gets only the menu applied.
                    if (fragment.deepLinkData.getType().equalsIgnoreCase("fromStore")) {
                        homeResponse.setAddressSubType("STORE");
                        HomeFragment.proceedWithStore(fragment,forceRefresh, fragment.deepLinkData, homeResponse,false);
                    } else if (fragment.deepLinkData.getType().equalsIgnoreCase("carhop")) {
                        // carhop hides the loader and schedules the QR popup instead of calling
                        // proceedWithStore.
                        fragment.hideLoader();
                        homeResponse.setAddressSubType("CARHOP");
                        HomeFragment.scheduleQrPopup(fragment,forceRefresh, fragment.deepLinkData, homeResponse);
                    } else if (fragment.deepLinkData.getType().equalsIgnoreCase("DineIn")) {
                        // DineIn continues only when the repository reports dine-in as enabled.
                        // Otherwise a message is shown and the store keeps the PICKUP type.
                        if (fragment.homeViewModel.repository.isDineInEnabled()) {
                            homeResponse.setAddressType("DINEIN");
                            homeResponse.setAddressSubType("DINEIN");

                            HomeFragment.proceedWithStore(fragment,forceRefresh, fragment.deepLinkData, homeResponse,false);
                        } else {
                            fragment.showMessage(fragment.getString(R.string.dine_in_not_available));
                        }

                    } else {
                        if (fragment.deepLinkData.getType().equalsIgnoreCase("driveThru")) {
                            homeResponse.setAddressSubType("DRIVETHRU");
                            homeResponse.setAddressType("DRIVETHRU");
                            HomeFragment.proceedWithStore(fragment,forceRefresh, fragment.deepLinkData, homeResponse,false);
                        }
                    }
                }

                // This runs after every success path, including the dialog path, so on the carhop
                // path hideLoader is called twice.
                fragment.hideLoader();
            } else {
                fragment.hideLoader();
                fragment.showFailureSheet(homeResponseResult.getFailureResponse());
            }

        }
    }
}
