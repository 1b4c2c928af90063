/*
 * Wraps the location fragment in the shared fragment listener base class, handing it unchanged to
 * the base constructor and adding no behaviour of its own.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import app.common.core.lib.shared.util.FragmentListener;

/** The map screen as the listener of the delivery address sheet it opens (see FragmentListener). */
public class AddressSheetListener extends FragmentListener {

    public AddressSheetListener(LocationFragment fragment) {
        super(fragment);
    }
}
