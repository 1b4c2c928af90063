/*
 * A Robolectric flow test of the pickup screen. The user signs in, the configuration is loaded,
 * and home is started. The screen is then opened through the host, a city and then one of its
 * stores are chosen through the two autocomplete fields, and the user proceeds. The test checks
 * the store list layout, that the back stack is empty, that the server saved exactly one address
 * for the chosen store, and that home's address line shows the store.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * The pickup screen lists the country's cities from the pickup list; choosing a city offers its
 * stores, and choosing a store and proceeding registers it as the pickup address and hands it to
 * the host for the order: home again.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupStoreFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosesCityThenStoreAndOrdersFromIt() throws Exception {
        StubSession.signIn(server, "791234570");
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The pickup list depends on the country configuration, so the test waits for the country
        // state before opening home.
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        // Home as the splash screen starts it, its feed below; the order-type strip's store tab opens
        // the pickup screen through the host.
        HomeActivity activity = StubSession.startHome();
        // Opens the pickup screen directly through the host with all three flags false.
        activity.navigateToPickupStore(false, false, false);
        StubSession.shown(activity);
        // The screen loads the pickup list 300 ms after it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The fragment is looked up by its tag, which is its simple class name.
        DeliveryPickupFragment fragment = (DeliveryPickupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeliveryPickupFragment.class.getSimpleName());
        // The city list arrives asynchronously after the delayed load, so the wait ends only once
        // it has at least one entry.
        StubSession.waitFor(() -> fragment.etCityAuto.autoCompleteList != null && !fragment.etCityAuto.autoCompleteList.isEmpty());
        assertTrue(fragment.etCityAuto.autoCompleteList.size() > 0);

        // The user picks the first city in its drop-down, then the first of its stores.
        PickupLocation city = (PickupLocation) fragment.etCityAuto.autoCompleteList.get(0);
        // Selecting a city through the field's own setSelectedItem fills the store field with that
        // city's stores, as the size check on the next line confirms.
        fragment.etCityAuto.setSelectedItem(fragment.etCityAuto.editText.getEditableText(), city);
        assertEquals(city.getStores().size(), fragment.etStoreAuto.autoCompleteList.size());
        Store store = (Store) fragment.etStoreAuto.autoCompleteList.get(0);
        fragment.etStoreAuto.setSelectedItem(fragment.etStoreAuto.editText.getEditableText(), store);
        // The proceed button is enabled once a store has been chosen.
        assertTrue(fragment.btnPickupProceed.isEnabled());
        // The chosen store's row is laid out in the store list, under the screen's tabs.
        shadowOf(Looper.getMainLooper()).idle();
        // A child whose height is greater than zero shows the row was actually measured and laid
        // out, not just created.
        assertTrue(fragment.rvStores.getChildCount() > 0 && fragment.rvStores.getChildAt(0).getHeight() > 0);

        fragment.btnPickupProceed.performClick();
        // The store is registered as the user's pickup address and the screen hands it to home.
        StubSession.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        // Both ids go through String.valueOf, so the comparison does not depend on the numeric
        // types of the two fields.
        assertEquals(String.valueOf(store.getStoreId()), String.valueOf(saved.get(0).storeId));
        // Home's address line names the chosen store.
        com.sydevan.me.ui.home.HomeFragment home = (com.sydevan.me.ui.home.HomeFragment) StubSession.shown(activity);
        assertEquals(store.getLocalizedName(), home.tvAdress.getText().toString());
    }
}
