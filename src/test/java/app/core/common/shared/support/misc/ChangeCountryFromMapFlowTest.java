/*
 * Runs the home screen's add-address map under Robolectric against a stub server set up for
 * Jordan. The test signs in, reloads the config until a country state exists, opens the map and
 * drags the pin to other coordinates. It then presses the change-country button of the dialog that
 * appears. It waits until the shared PrefManager reports the new country as the stored country,
 * the short code and the signed-in user's country.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;

/**
 * On the delivery map in home the pin is dropped in another country of the config (Bahrain,
 * from Jordan); the screen offers to change country, and its button moves the account and the app
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeCountryFromMapFlowTest {

    private final StubServer server = new StubServer();
    /**
     * The country name saved before each test, so tearDown can put the one shared PrefManager back
     * as it found it.
     */
    private String countryName;

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
        PrefManager prefs = PrefManager.getInstance();
        // Read only after pointAtJordan, so the saved name is the state the stub session set up.
        countryName = prefs.getCountryName();
    }

    @After
    public void tearDown() {
        // The one PrefManager of the run goes back to Jordan for the tests after this one.
        PrefManager.getInstance().setCountryName("JO");
        PrefManager.getInstance().setCountryName(countryName);
        // Stopped last, after the preferences are restored.
        server.stop();
    }

    @Test
    public void pinInBahrainSwitchesTheCountry() throws Exception {
        StubSession.signIn(server, "791234572");
        // The config is fetched again after sign-in, and no screen is built until countryState
        // holds a value.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).create(new Bundle()).start().resume().get();
        // The saved-address screen's "add new address": the map.
        activity.openAddNewAddress(false, false);
        LocationFragment map = (LocationFragment) StubSession.shown(activity);
        // Runs 600 ms of queued main-looper work so the fragment can set itself up, then polls
        // until its map field is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StubSession.waitFor(() -> map.map != null);

        // Seef, Manama.
        map.map.dragTo(new LatLng(26.2326, 50.5391));
        // The wait needs a dialog that holds the change-country button, not just any dialog, since
        // the latest dialog could be an unrelated one.
        StubSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_change_country) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(R.id.btn_change_country));
        prompt.findViewById(R.id.btn_change_country).performClick();

        // The switch completes asynchronously, so the test polls the stored country first; the
        // three checks after it require the stored country, the short code and the user's country
        // to agree.
        StubSession.waitFor(() -> "BH".equals(PrefManager.getInstance().getCountry()));
        assertEquals("BH", PrefManager.getInstance().getCountry());
        assertEquals("BH", PrefManager.getInstance().getCountryCodeShort());
        assertEquals("BH", PrefManager.getInstance().getUser().getCountry());
    }
}
