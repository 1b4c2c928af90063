/*
 * Drives the dine-in path against the stub server. Sign-in and configuration come first, and the
 * test waits until the dine-in hint preference is filled. Camera permission is granted, then the
 * location screen's dine-in tab is found by its type rather than a fixed index. The manual
 * store-code path is tried with an unknown code. After that, a barcode frame is fed straight into
 * the reader, and the test waits for home to resolve store 11. The closing checks read the
 * selected address from preferences and the saved addresses from the stub.
 */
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
 * The dine-in tab opens the dine-in screen; an unknown store code typed under its QR reader
 * selects nothing; the code scanned on the table (the store's link) closes the screen and home
 * registers the store as the user's dine-in address, kept as the selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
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
    public void scansStoreCodeAndOrdersThere() throws Exception {
        StubSession.endStaleMenuSync();
        StubSession.signIn(server, "791234571");
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // Both the country state and a non-empty dine-in hint are awaited, because the
        // table-number field's hint is later checked against the configuration.
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null
                && !PrefManager.getInstance().getDineInHint().isEmpty());

        // Camera permission is granted to the application before home starts, since the QR reader
        // used below needs the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HomeActivity activity = StubSession.startHome();
        activity.openLocation();
        LocationBaseFragment location = (LocationBaseFragment) StubSession.shown(activity);
        // dineInTab stays -1 if no sub type is DINEIN; getTabAt(-1) then returns null, and
        // tab.view throws NullPointerException.
        int dineInTab = -1;
        for (int i = 0; i < location.subTypes.size(); i++) {
            if ("DINEIN".equals(location.subTypes.get(i).getType())) dineInTab = i;
        }
        TabLayout.Tab tab = location.tbDeliveryType.getTabAt(dineInTab);
        tab.view.performClick();
        StubSession.shown(activity);
        // The screen loads the pickup list shortly after it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DineInFragment fragment = (DineInFragment) StubSession.shown(activity);
        // pickupLocations stays null until the pickup list has arrived.
        StubSession.waitFor(() -> fragment.pickupLocations != null);
        // the table-number field's hint and note are the configuration's
        assertEquals("Table number", String.valueOf(fragment.tilDeliveryInstructions.getHint()));
        assertEquals("The number on your table", fragment.tvPickupDeliveryInstructionHelper.getText().toString());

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

        // Back to the reader; the camera stand-in hands in the code on the table: the store's link.
        click(fragment.frameUseScanQr);
        assertEquals(View.VISIBLE, fragment.qrCodeView.getVisibility());
        // A Barcode holding only a URL bookmark, put at key 0 of a SparseArray, is handed to
        // onFrame; its query carries the type DineIn, the country JO and store id 11.
        com.google.android.gms.vision.barcode.Barcode code = new com.google.android.gms.vision.barcode.Barcode();
        code.url = new com.google.android.gms.vision.barcode.Barcode.UrlBookmark("",
                "https://mobapi.brand-service.example/store?type=DineIn&countryId=JO&storeId=11");
        android.util.SparseArray<com.google.android.gms.vision.barcode.Barcode> frame = new android.util.SparseArray<>();
        frame.put(0, code);
        fragment.qrCodeView.onFrame(frame);
        // The reader acts on a code a second after it sees it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The screen closes; home looks the store up and registers it as the link's dine-in address.
        com.sydevan.me.ui.home.HomeFragment home = (com.sydevan.me.ui.home.HomeFragment) StubSession.shown(activity);
        // The same wait is made twice, so store 11 must still be the value on a second round of
        // polling and not just show up once.
        for (int i = 0; i < 2; i++) {
            StubSession.waitFor(() -> home.homeViewModel.store.getValue() != null && home.homeViewModel.store.getValue().getStoreId() == 11);
        }
        // An empty back stack shows that the dine-in screen has closed.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("DINEIN", home.homeViewModel.store.getValue().getAddressType());
        // kept as the selected address, in the dine-in order type
        StubSession.waitFor(() -> PrefManager.getInstance().getSelectedAddress() != null);
        SavedAddress selected = PrefManager.getInstance().getSelectedAddress();
        // The selected address must be kept in delivery type 4 with store 11 and sub type DINEIN.
        assertEquals(4, selected.getDeliveryType());
        assertEquals(11, selected.getStore().getStoreId());
        assertEquals("DINEIN", selected.getStore().getAddressSubType());
        // Exactly one saved address, for store 11 with sub type DINEIN, shows that the server
        // registered the scanned store once.
        List<Address> saved = StubSession.await(ApiHolder.getInstance().apiService.fetchAddresses()).getData();
        assertEquals(1, saved.size());
        assertEquals(11, saved.get(0).storeId);
        assertEquals("DINEIN", saved.get(0).addressSubType);
    }
}
