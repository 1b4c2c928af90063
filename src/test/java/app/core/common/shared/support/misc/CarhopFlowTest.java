/*
 * Opens HomeActivity's carhop screen for a signed-in user in Jordan and walks through it. The city
 * list must hold only cities with a carhop store, and choosing the city must fill the store list.
 * Proceed must be refused until the car details field has text. After a successful proceed the
 * carhop screen leaves the back stack. The saved address is then read from the stub server to
 * check its store, subtype and car details.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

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
 * The carhop screen lists only the cities that have a carhop store; a store chosen there is
 * not taken without the car details, and with them proceeding registers it as the user's carhop
 * address and returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class CarhopFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // pointAtJordan prepares the app for this server; signing in happens in the test itself.
        StubSession.pointAtJordan(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosesCarhopStoreWithCarDetailsAndOrdersFromIt() throws Exception {
        StubSession.signIn(server, "791234572");
        // The configuration is fetched again after sign-in, and the wait on countryState holds
        // back the activity until the country data is in.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        // The activity is driven through create, start and resume by hand, with a non-null Bundle
        // passed to create.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).create(new Bundle()).start().resume().get();
        activity.navigateToCarhop(false, false, false);
        // The screen loads the pickup list shortly after it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The short idle before this lookup lets the screen request its pickup list.
        CarhopFragment fragment = (CarhopFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CarhopFragment.class.getSimpleName());
        // The city list fills only after the pickup list answer arrives, so it is polled rather
        // than read once.
        StubSession.waitFor(() -> fragment.etCityAuto.autoCompleteList != null && !fragment.etCityAuto.autoCompleteList.isEmpty());
        // Of the country's two cities only Amman has a carhop store.
        assertEquals(1, fragment.etCityAuto.autoCompleteList.size());

        PickupLocation city = (PickupLocation) fragment.etCityAuto.autoCompleteList.get(0);
        // Selecting the city as the dropdown would fills the store list straight away, which is
        // why its size is read without waiting.
        fragment.etCityAuto.setSelectedItem(fragment.etCityAuto.editText.getEditableText(), city);
        assertEquals(1, fragment.etStoreAuto.autoCompleteList.size());
        Store store = (Store) fragment.etStoreAuto.autoCompleteList.get(0);
        assertEquals(1, store.getServices().getCarHop());
        fragment.etStoreAuto.setSelectedItem(fragment.etStoreAuto.editText.getEditableText(), store);

        // Proceeding without the car details only shows the error under the field.
        fragment.btnPickupProceed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter your car details", String.valueOf(fragment.tilDeliveryInstructions.getError()));
        // One back stack entry means the carhop screen is still shown after the refused proceed.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        fragment.tvDeliveryInstructions.setText("White car 42");
        // Typing the details clears the field's error before the second tap.
        assertNull(fragment.tilDeliveryInstructions.getError());
        fragment.btnPickupProceed.performClick();

        // The second proceed completes asynchronously; an empty back stack means the app has gone
        // back home.
        StubSession.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("White car 42", fragment.selectedStore.getDeliveryInstructions());
        // The stub server's address list is queried directly, so the check does not depend on
        // anything the app cached.
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        assertEquals(store.getStoreId(), saved.get(0).storeId);
        assertEquals("CARHOP", saved.get(0).addressSubType);
        // The car details went with the registration: the server keeps them on the address.
        assertEquals("White car 42", saved.get(0).deliveryInstructions);
    }
}
