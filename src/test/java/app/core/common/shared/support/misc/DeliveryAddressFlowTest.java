/*
 * Walks the add-address path end to end against the stub server. The user is signed in on the
 * device and the country configuration is loaded before home starts. Then home's address line, the
 * saved-address list, the map fragment, its address bottom sheet and a confirmation dialog are
 * driven in that order. The main looper is idled between steps, because each screen posts its work
 * rather than doing it at once. Last, the addresses are fetched back from the stub to check what
 * the server stored and that home's address line shows the stored description.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * From home's address line and the saved addresses' "add address", on the delivery map the
 * user drags the pin to a served place, confirms it, fills in the building and flat in the
 * address sheet, continues and confirms the move away from the cart's point; the address is
 * registered on the server and home's address line shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressFlowTest {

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
    public void savesDeliveryAddressFromMap() throws Exception {
        StubSession.endStaleMenuSync();
        // Uses OrderHistoryFlowTest's device sign-in with a number of its own; the final check
        // expects this number to hold only the address saved here.
        OrderHistoryFlowTest.signInOnDevice(server, "791234569");
        // The configuration the start loads (user-service config), with the country's checks.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // Home starts only once the country state has been posted, so the map's country checks
        // have a configuration to work from.
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
        HomeActivity activity = StubSession.startHome();
        // Home's address line opens the saved addresses (signed in); their "add address" the map.
        ((HomeFragment) StubSession.shown(activity)).tvAdress.performClick();
        StubSession.shown(activity).getView().findViewById(R.id.tv_add_address_label).performClick();
        LocationFragment fragment = (LocationFragment) StubSession.shown(activity);
        // Advances the main looper by 600 ms so that delayed work posted by the fragment runs
        // before map is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StubSession.waitFor(() -> fragment.map != null);
        assertNotNull(fragment.map);

        // Abdali, Amman: within a store's delivery radius.
        fragment.map.dragTo(new LatLng(31.9635, 35.9106));
        // The serviceable flag and the address text both change after the drag, so the test waits
        // for both together.
        StubSession.waitFor(() -> fragment.isServiceable && fragment.tvLocation.getText().length() > 0);
        assertTrue(fragment.isServiceable);
        // A served place: its address panel shows, not the no-result, outside-country or cart-drop texts.
        assertTrue(fragment.btnConfirmLocation.isShown());
        for (int id : new int[]{R.id.tv_popup_yes, R.id.btn_change_country, R.id.tv_drop_cart_msg}) {
            assertFalse(fragment.getView().findViewById(id).isShown());
        }

        activity.findViewById(R.id.btn_confirm_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is read only after the confirm click has been handled on the looper,
        // and its view is awaited before use.
        LocationAddressBottomSheet sheet = fragment.bottomSheet;
        StubSession.waitFor(() -> sheet.isAdded() && sheet.getView() != null);
        // Each address type's tap target holds its label and tick: "Office" ticks office only, "Home" home again.
        assertEquals("Office", ((TextView) sheet.llOffice.findViewById(R.id.tv_office)).getText().toString());
        sheet.llOffice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.llOffice.findViewById(R.id.iv_tick_office).isShown());
        assertFalse(sheet.ivTickHome.isShown());
        sheet.llHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.llHome.findViewById(R.id.iv_tick_home).isShown());
        // With a building name and a flat number filled in, continue must be enabled.
        sheet.etBuildingName.setText("Tower 4");
        sheet.etFlatNo.setText("12");
        assertTrue(sheet.btnContinue.isEnabled());
        sheet.btnContinue.performClick();
        // The pin is away from the point the cart was set up for: the change is confirmed first.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the confirmation of the move away from the cart's point; its
        // btn_explore_menu button accepts the move, and the save follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_explore_menu).performClick();

        StubSession.waitFor(() -> StubSession.shown(activity) instanceof HomeFragment
                && ((HomeFragment) StubSession.shown(activity)).tvAdress.getText().length() > 0);
        // The addresses are read back through the API service and awaited, so the checks see what
        // the server stored rather than the screen's state.
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        assertEquals("Tower 4", saved.get(0).buildingName);
        assertEquals("12", saved.get(0).flatNum);
        // The tag is HOME because the home type was tapped last, after office.
        assertEquals("HOME", saved.get(0).tag);
        // home's address line shows the new delivery address
        assertEquals(saved.get(0).description, ((HomeFragment) StubSession.shown(activity)).tvAdress.getText().toString());
    }
}
