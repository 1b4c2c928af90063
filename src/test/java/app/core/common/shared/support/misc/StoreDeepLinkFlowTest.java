/*
 * Hands home a drive-thru store whose menu (2) differs from the one shown (1), by calling a
 * PickupContext observer directly with a result holding the store. Home then has to show the
 * cart-change dialog first. Pressing its yes button sets the store on home's view model and
 * registers it on the server as a drive-thru address. The registration answers on its own, so the
 * server's address list is polled until it shows up.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A drive-thru store handed to home while a menu is shown and the store has another menu: home
 * asks first (the cart-change dialog), and on yes the store is registered as a drive-thru address.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDeepLinkFlowTest {

    /**
     * A fresh stub backend for each test, started in setUp and stopped in tearDown.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        // The app starts on menu 1 with template 1; the store below asks for menu 2, which is what
        // makes it another menu.
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void otherMenuStoreIsConfirmedThenRegisteredAsDriveThru() throws Exception {
        // Only the API sign-in is done here; no device-side OTP flow runs before home starts.
        StubSession.signIn(server, "791234581");
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        // Home must have its menu list loaded before the store arrives, since the test is about a
        // store handed over while a menu is shown.
        StubSession.waitFor(() -> home.menuList != null && !home.menuList.isEmpty());
        // Marks the pending deep link as drive-thru, which decides the address type the store is
        // registered with.
        home.deepLinkData = new Gson().fromJson("{\"type\":\"driveThru\"}", DeepLinkPickupData.class);
        // Store 11 in area 101, with menu 2 and template 1; only the menu id differs from the
        // app's.
        Store store = new Gson().fromJson("{\"storeId\":11,\"areaId\":101,\"menuId\":2,\"menuTempId\":1}", Store.class);

        // Cleared first, so the non-null check below proves the store itself opened a new dialog.
        DialogHelper.currentDialog = null;
        // Delivers the store as the observer would receive it from a live result.
        new PickupContext(home, false).onChanged(new Result<>(store));
        assertNotNull(DialogHelper.currentDialog);
        // btn_explore_menu is the dialog's yes button; pressing it goes ahead with the change.
        DialogHelper.currentDialog.findViewById(R.id.btn_explore_menu).performClick();

        // The view model's store is set asynchronously after the yes, so this waits until it holds
        // this very instance.
        StubSession.waitFor(() -> home.homeViewModel.store.getValue() == store);
        assertSame(store, home.homeViewModel.store.getValue());
        // The store object itself now carries the DRIVETHRU address type.
        assertEquals("DRIVETHRU", store.getAddressType());
        // The registration answers on its own time; the saved addresses are read until it has.
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        // At most 20 further reads, each a full await, so the loop stops as soon as the list is
        // non-empty or the attempts run out.
        for (int i = 0; i < 20 && saved.isEmpty(); i++) {
            saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        }
        assertEquals(1, saved.size());
        // The one saved address points at store 11, the store handed over above.
        assertEquals("11", String.valueOf(saved.get(0).storeId));
    }
}
