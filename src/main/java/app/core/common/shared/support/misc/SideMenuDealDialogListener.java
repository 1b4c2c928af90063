/*
 * Dialog callback that sends the user to the menu when the deal dialog is confirmed; cancelling
 * does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;

/**
 * Answer of the "deal applied" dialog shown after a deal is chosen from the side menu. The deals
 * screen has closed by then, so its host is kept from the start; closing the dialog takes the user
 * to the menu to order with the deal.
 */
public class SideMenuDealDialogListener implements DialogHelper.ConfirmCallback {

    public final DealsAndOffersFragment.Host host;

    public SideMenuDealDialogListener(DealsAndOffersFragment fragment) {
        // The host is read once here, so a host set on the fragment later is not seen.
        this.host = fragment.host;
    }

    @Override
    public void onConfirm() {
        // A fragment that had no host when this was built makes confirm do nothing.
        if (host != null) {
            host.openMenu();
        }
    }

    @Override
    public void onCancel() {
    }
}
