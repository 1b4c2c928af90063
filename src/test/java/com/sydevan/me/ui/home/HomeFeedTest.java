package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.common.shared.support.misc.ApiHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * H1: home, started as the splash screen starts it for a signed-in user, shows the home feed of
 * the backend's CDN: its widgets in their order, the offers slider first with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheFeedOfTheBackendInItsOrder() throws Exception {
        // SplashActivity.openMainScreen: a plain intent, no link and no reorder.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        waitFor(() -> home.adapter.getCurrentList().size() == 5);

        List<String> types = new ArrayList<>();
        for (HomeWidgets widget : home.adapter.getCurrentList()) {
            types.add(widget.widgetData.getWidgetType());
        }
        assertEquals(Arrays.asList("BANNER_LARGE_305x158", "BEST_SELLERS", "HOME_TRACKORDER_BASIC",
                "REORDER_BASIC", "WHATS_NEW"), types);

        RecyclerView rv = home.rvHome;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof HomeExclusiveOfferAdapter);
        assertEquals("Today's offers", ((HomeExclusiveOfferAdapter) first).tvHeader.getText().toString());

        // H9: the store QR entry under the address shows and opens the pickup screen's scanner.
        assertTrue(home.clScanQR.isShown());
        home.clScanQR.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DeliveryPickupFragment);
    }
}
