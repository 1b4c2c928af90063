/*
 * Confirm action for choosing a pickup store. It resets home state, applies the store's menu, sets
 * the store's address type and subtype from the deep link type, and continues the flow through
 * HomeFragment. Cancel does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeFragment;
import com.kfc.jordan.R;

public class PickupOrderCallback implements DialogHelper.ConfirmCallback {
  public final PickupContext parent;
  public final Store store;

  
  public PickupOrderCallback(PickupContext parent, Store store) {
    this.parent = parent;
    this.store = store;
  }

  
  @Override
  public void onConfirm() {
    parent.fragment.hideRetry();
    parent.fragment.homeViewModel.reset();
    HomeFragment.applyStoreMenu(parent.fragment, store);
    // PICKUP is the default, and only the DineIn and driveThru branches replace it. Types match
    // case-insensitively and getType must be non-null. An unmatched type leaves the store as
    // PICKUP with nothing further started.
    store.setAddressType("PICKUP");
    if (parent.fragment.deepLinkData.getType().equalsIgnoreCase("fromStore")) {
      store.setAddressSubType("STORE");
      HomeFragment.continueWithStore(parent.fragment, parent.forceRefresh, parent.fragment.deepLinkData, store, false);
    } else if (parent.fragment.deepLinkData.getType().equalsIgnoreCase("carhop")) {
      parent.fragment.prepareCarhop();
      store.setAddressSubType("CARHOP");
      // Carhop differs from the others: prepareCarhop runs first, and scheduleQrPopup is used
      // instead of continueWithStore.
      HomeFragment.scheduleQrPopup(parent.fragment, parent.forceRefresh, parent.fragment.deepLinkData, store);
    } else if (parent.fragment.deepLinkData.getType().equalsIgnoreCase("DineIn")) {
      if (parent.fragment.homeViewModel.repository.isDineInAvailable()) {
        store.setAddressType("DINEIN");
        store.setAddressSubType("DINEIN");
        HomeFragment.continueWithStore(parent.fragment, parent.forceRefresh, parent.fragment.deepLinkData, store, false);
      } else {
        // The store keeps PICKUP and the flow stops after the message.
        parent.fragment.showMessage(parent.fragment.getString(R.string.dine_in_not_available));
      }
    } else if (parent.fragment.deepLinkData.getType().equalsIgnoreCase("driveThru")) {
      store.setAddressSubType("DRIVETHRU");
      store.setAddressType("DRIVETHRU");
      HomeFragment.continueWithStore(parent.fragment, parent.forceRefresh, parent.fragment.deepLinkData, store, false);
    }
  }

  
  @Override
  public void onCancel() {
    // nop
  }
}
