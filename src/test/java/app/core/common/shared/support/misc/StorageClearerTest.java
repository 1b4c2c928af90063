/*
 * Checks that StorageClearer clears the cart id and the address status for the named items, skips
 * a name it doesn't know without failing, and empties the stored list of pending items.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import com.sydevan.me.data.preference.PrefManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requested storage items are cleared in turn, unknown ones skipped, and the pending list emptied. */
@RunWith(RobolectricTestRunner.class)
public class StorageClearerTest {

    @Test
    public void clearsTheNamedItemsAndEmptiesThePendingList() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setCartId("cart-7");
        prefs.setAddressStatus(com.sydevan.me.data.model.Result.Status.SUCCESS);
        prefs.setStorageClearItems("Cart_Purge,Addresses,Unknown");

        // The unknown item is passed on purpose, to show it is skipped without throwing.
        new StorageClearer(AppComponent.getInstance()).clearSelected(Arrays.asList("Cart_Purge", "Addresses", "Unknown"));

        // The cart id set above, "cart-7", has been cleared to an empty string.
        assertEquals("", prefs.getCartId());
        // The status was SUCCESS before; clearing addresses writes FAILURE to the preference.
        assertEquals("FAILURE", prefs.preferences.getString(PrefManager.KEY_ADDRESS_STATUS, null));
        // The pending list is stored as an empty string, not removed, so reading it with a null
        // default still gives "".
        assertEquals("", prefs.preferences.getString(PrefManager.KEY_STORAGE_CLEAR_ITEMS, null));
    }
}
