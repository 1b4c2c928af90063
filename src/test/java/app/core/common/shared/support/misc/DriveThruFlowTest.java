/*
 * Drives the drive-thru path against the stub server. After sign-in and the configuration load,
 * home starts and the test clicks the tab whose order mode type is DRIVETHRU. It idles the looper
 * so the drive-thru fragment loads its pickup list, picks the second city and that city's first
 * store through the autocomplete fields, and proceeds. The server's saved address list and home's
 * address line are then checked against the chosen store.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * Home's order-mode strip opens the drive-thru screen, which lists the cities that have a
 * drive-thru store; choosing one of those stores and proceeding registers it as the user's
 * drive-thru address and returns home, whose address line shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveThruFlowTest {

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
    public void choosesDriveThruStoreAndOrdersFromIt() throws Exception {
        StubSession.endStaleMenuSync();
        StubSession.signIn(server, "791234571");
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        HomeActivity activity = StubSession.startHome();
        // Home's order-mode strip: the drive-thru mode opens its screen.
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        // Every mode of type DRIVETHRU gets its tab clicked; if none has that type, no drive-thru
        // fragment is added and the fragment found below is null.
        for (int i = 0; i < home.orderModes.size(); i++) {
            if ("DRIVETHRU".equals(home.orderModes.get(i).getType())) home.tbDeliveryType.getTabAt(i).view.performClick();
        }
        StubSession.shown(activity);
        // The screen loads the pickup list shortly after it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The fragment is looked up by its tag, the class's simple name.
        DriveThruFragment fragment = (DriveThruFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DriveThruFragment.class.getSimpleName());
        StubSession.waitFor(() -> fragment.etCityAuto.autoCompleteList != null && !fragment.etCityAuto.autoCompleteList.isEmpty());
        // Two cities are expected in the list, each having a drive-thru store.
        assertEquals(2, fragment.etCityAuto.autoCompleteList.size());

        // The second city is chosen through setSelectedItem, which fills the store list read on
        // the next line.
        PickupLocation city = (PickupLocation) fragment.etCityAuto.autoCompleteList.get(1);
        fragment.etCityAuto.setSelectedItem(fragment.etCityAuto.editText.getEditableText(), city);
        Store store = (Store) fragment.etStoreAuto.autoCompleteList.get(0);
        // A drive-thru value of 1 marks the first store of that city as offering drive-thru.
        assertEquals(1, store.getServices().getDriveThru());
        fragment.etStoreAuto.setSelectedItem(fragment.etStoreAuto.editText.getEditableText(), store);
        fragment.btnPickupProceed.performClick();

        // Proceeding closes the screen; an empty back stack means home is showing again.
        StubSession.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        // The single saved address must point at the store that was chosen.
        assertEquals(store.getStoreId(), saved.get(0).storeId);
        // home's address line shows the chosen store
        assertEquals(store.getLocalizedName(), ((HomeFragment) StubSession.shown(activity)).tvAdress.getText().toString());
    }
}
