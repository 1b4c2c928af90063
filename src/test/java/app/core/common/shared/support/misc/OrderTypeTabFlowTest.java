/*
 * A Robolectric flow test of the order-type strip on the location screen. A signed-in user's
 * configuration must be loaded first, because the strip's tabs and subTypes both come from it, so
 * the test resets it and waits for the country state before building HomeActivity. It then checks
 * the tab count and the selected type, taps the first tab, and checks that the pickup screen
 * replaced the location fragment.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The location screen shows a tab for each visible order type of the config; tapping the store
 * tab puts the pickup screen in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTypeTabFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Runs with this test's server before each test; tearDown stops that same server
        // afterwards.
        StubSession.pointAtJordan(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storeTabOpensPickupScreen() throws Exception {
        StubSession.signIn(server, "791234571");
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The tabs are built from the configuration, so the activity is created only after the
        // country state is non-null.
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        // Drives the activity through create, start and resume with an explicit intent and an
        // empty saved-state bundle.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).create(new Bundle()).start().resume().get();
        activity.openLocation();
        // The saved addresses for a signed-in user, else the map: both carry the strip.
        LocationBaseFragment location = (LocationBaseFragment) StubSession.shown(activity);
        // Store (the config's default, first), delivery (this screen's, selected), drive-thru, carhop, dine-in.
        assertEquals(5, location.tbDeliveryType.getTabCount());
        // Tab positions index straight into subTypes, so the strip and the list must keep the same
        // order for this lookup to name the selected type.
        assertEquals("DELIVERY", location.subTypes.get(location.tbDeliveryType.getSelectedTabPosition()).getType());

        TabLayout.Tab store = location.tbDeliveryType.getTabAt(0);
        assertEquals("STORE", location.subTypes.get(0).getType());
        // Clicks the tab's own view as a user tap would; the looper idle that follows runs the
        // posted fragment transaction before anything is checked.
        store.view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(StubSession.shown(activity) instanceof DeliveryPickupFragment);
        // The location fragment's tag is its simple class name; finding nothing under that tag
        // shows the pickup screen replaced it rather than being stacked on top of it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(location.getClass().getSimpleName()));
    }
}
