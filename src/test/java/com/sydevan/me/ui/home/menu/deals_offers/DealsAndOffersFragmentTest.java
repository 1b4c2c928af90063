/*
 * Opens the deals list from home's side menu against the stub backend. It reads one deal's terms
 * dialog, then applies that deal and checks the stored coupon code and the confirmation dialog.
 * The config is loaded before home starts so that the dialogs' texts come from it. setUp and
 * tearDown reset the coupon, deal and address settings, because PrefManager keeps them for the
 * whole run.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;
import com.sydevan.me.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.StubSession;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;
import stubs.server.StubServer;

/**
 * The deals of the stub backend, opened from home's side menu: a deal's terms, and a deal taken
 * there, confirmed by the config's texts. (The cart's way to the deals is in CartFlowTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DealsAndOffersFragmentTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        ApiHolder.getInstance();
        // Each test starts with no coupon code, no chosen deal and a selected address whose
        // delivery type is 2.
        prefs.setCouponCode("");
        prefs.setSelectedDeal(null);
        SavedAddress delivery = new SavedAddress();
        delivery.setDeliveryType(2);
        prefs.setSelectedAddress(delivery);
    }

    @After
    public void tearDown() {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setCouponCode("");
        prefs.setSelectedDeal(null);
        prefs.setSavedAddress("");
        server.stop();
    }

    /**
     * Same polling as the other tests: up to 200 rounds of a 25 ms sleep and a main-looper idle,
     * with no failure of its own on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A deal's terms from its row, and a deal taken from home's side menu, confirmed by the config's texts. */
    @Test
    public void appliesADealFromTheSideMenu() throws Exception {
        // Reloads the config and waits for its coupon config before home is built, so that the
        // deal dialogs can read the config's texts.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        waitFor(() -> PrefManager.getInstance().getCouponConfig() != null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // Row 2 of the side menu: the offers.
        StubSession.openSideMenuRow(activity, 2);
        DealsAndOffersFragment deals = (DealsAndOffersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DealsAndOffersFragment.class.getSimpleName());
        // The deal list fills asynchronously; while it is empty, dealRow would find no SAVE10 row.
        waitFor(() -> !deals.adapter.deals.isEmpty());

        // The terms link opens a dialog with a fixed header and the deal's terms as its message.
        // The dialog is dismissed so that the next latest dialog is the confirmation.
        StubSession.dealRow(deals, "SAVE10").tvOfferTc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Terms & Conditions", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_header)).getText().toString());
        assertEquals("10% off orders of 5 JOD or more",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Applying stores the deal's code as the coupon code and shows the confirmation dialog.
        StubSession.dealRow(deals, "SAVE10").tvOfferApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SAVE10", PrefManager.getInstance().getCouponCode());
        assertEquals("Deal applied", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_woohoo)).getText().toString());
    }
}
