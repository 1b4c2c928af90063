package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.kfc.jordan.R;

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
 * L6: the dine-in tab opens the dine-in screen; from its QR reader the user types the store code
 * instead, gives the table number and proceeds: the store is registered as the user's dine-in
 * address and kept as the selected one. An unknown code selects nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setCountryCode("JO");
        prefs.setCountryIso3("JOR");
        prefs.setCountryCodeShort("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap, then the main looper runs (the bound click listeners take one tap a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersStoreCodeAndTableAndOrdersThere() throws Exception {
        StubSession.signIn(server, "791234571");
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).create(new Bundle()).start().resume().get();
        activity.openLocation();
        LocationBaseFragment location = (LocationBaseFragment) StubSession.shown(activity);
        int dineInTab = -1;
        for (int i = 0; i < location.subTypes.size(); i++) {
            if ("DINEIN".equals(location.subTypes.get(i).getType())) dineInTab = i;
        }
        TabLayout.Tab tab = location.tbDeliveryType.getTabAt(dineInTab);
        tab.view.performClick();
        // The screen loads the pickup list shortly after it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DineInFragment fragment = (DineInFragment) StubSession.shown(activity);
        StubSession.waitFor(() -> fragment.pickupLocations != null);

        // Scan QR, then the store-code field under the reader: the code is typed instead.
        click(fragment.frameUseScanQr);
        assertEquals(View.VISIBLE, fragment.qrCodeView.getVisibility());
        click(fragment.etManualStore);
        assertEquals(View.GONE, fragment.qrCodeView.getVisibility());

        // A code no store has: nothing is chosen and proceed stays off.
        fragment.etManualStore.setText("999");
        click(fragment.tvManualSubmit);
        assertNull(fragment.selectedStore);
        assertFalse(fragment.btnPickupProceed.isEnabled());
        assertEquals(fragment.getString(R.string.change), fragment.tvManualSubmit.getText().toString());

        // "Change", the right code, the table number, proceed.
        click(fragment.tvManualSubmit);
        fragment.etManualStore.setText("11");
        click(fragment.tvManualSubmit);
        assertEquals(11, fragment.selectedStore.getStoreId());
        assertTrue(fragment.btnPickupProceed.isEnabled());
        fragment.tvDeliveryInstructions.setText("12");
        click(fragment.btnPickupProceed);

        StubSession.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        SavedAddress selected = PrefManager.getInstance().getSelectedAddress();
        assertEquals(4, selected.getDeliveryType());
        assertEquals(11, selected.getStore().getStoreId());
        assertEquals("12", selected.getStore().getDeliveryInstructions());
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        assertEquals(11, saved.get(0).storeId);
        assertEquals("DINEIN", saved.get(0).addressSubType);
    }
}
