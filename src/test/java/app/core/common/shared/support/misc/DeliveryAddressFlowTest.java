package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.kfc.jordan.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * L1: on the delivery map the user drags the pin to a served place, confirms it, fills in the
 * building and flat in the address sheet, continues and confirms the move away from the cart's
 * point; the address is registered on the server and handed to the host as the delivery address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressFlowTest {

    /** Hosts the map as the home screen does: one container and the LocationCallbacks calls. */
    public static class Host extends BaseActivity2 implements LocationFragment.LocationCallbacks {
        Address delivered;
        int containerId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            containerId = View.generateViewId();
            container.setId(containerId);
            setContentView(container);
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, LocationFragment.newInstanceForAddress(null, false)).commitNow();
        }

        @Override public void setDeliveryAddress(Address address) { delivered = address; }
        @Override public void handleRedirection(String action) { }
        @Override public void beginLoading() { }
        @Override public void onCountryChangeConfirmed() { }
        @Override public void notifyAddressChanged() { }
        @Override public void showCountryMismatch() { }
        @Override public void onScreenReady() { }
        @Override public void onStoreCountChanged(int count, Location currentLocation) { }
        @Override public void setPickupMode(boolean storeMode) { }
        @Override public void useAddressForCheckout(Address address) { }
        @Override public void addAddressToCart(Address address) { }
        @Override public void openStoreOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) { }
        @Override public void openDineInOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) { }
        @Override public void openDriveThruOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) { }
        @Override public void openCarHopOrder(boolean isForCheckout, boolean isForCart, boolean isNotifyMeTrigger) { }
        @Override public void handleRedirectAction(String action) { }
        @Override public void popBackTo(String className) { }
        @Override public void navigateToHome() { }
        @Override public void removeFromBackStack(String tag) { }
        @Override public void removeFragment(String tag) { }
        @Override public void onFragmentChanged(String tag) { }
        @Override public void onScreenSelected(String screen) { }
        @Override public void closeStaticPage() { }
        @Override public void navigateBack() { }
        @Override public void closeScreen() { }
        @Override public void onBackClicked() { }
        @Override public void closeLocationScreen() { }
        @Override public void goHome() { }
        @Override public void onFragmentSwitched(String tag) { }
        @Override public void setCurrentFragment(String tag) { }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setCountryIso3("JO");
        prefs.setCountryCodeShort("JO");
        prefs.setLanguage("En");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savesDeliveryAddressFromMap() throws Exception {
        StubSession.signIn(server, "791234569");
        // The configuration the start loads (user-service config), with the country's checks.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        LocationFragment fragment = (LocationFragment) activity.getSupportFragmentManager().findFragmentById(activity.containerId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StubSession.waitFor(() -> fragment.map != null);
        assertNotNull(fragment.map);

        // Abdali, Amman: within a store's delivery radius.
        fragment.map.dragTo(new LatLng(31.9635, 35.9106));
        StubSession.waitFor(() -> fragment.isServiceable && fragment.tvLocation.getText().length() > 0);
        assertTrue(fragment.isServiceable);

        activity.findViewById(R.id.btn_confirm_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressBottomSheet sheet = fragment.bottomSheet;
        StubSession.waitFor(() -> sheet.isAdded() && sheet.getView() != null);
        sheet.etBuildingName.setText("Tower 4");
        sheet.etFlatNo.setText("12");
        assertTrue(sheet.btnContinue.isEnabled());
        sheet.btnContinue.performClick();
        // The pin is away from the point the cart was set up for: the change is confirmed first.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_explore_menu).performClick();

        StubSession.waitFor(() -> activity.delivered != null);
        assertNotNull(activity.delivered);
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        assertEquals("Tower 4", saved.get(0).buildingName);
        assertEquals("12", saved.get(0).flatNum);
        assertEquals("HOME", saved.get(0).tag);
        assertEquals("Tower 4", activity.delivered.buildingName);
    }
}
