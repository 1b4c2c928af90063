/*
 * A Robolectric flow test of the profile screen. setUp points the preferences at the stub server
 * and creates ApiHolder. The test signs in on the device, opens the profile from the side menu
 * header, and checks the number row. It then enters edit mode and tries an e-mail with no "@",
 * which must show the field error, clears the e-mail and saves again. Finally it checks the shown
 * name, the hidden save button, and the name the server returns.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

/**
 * The profile opened from the side menu's header shows the signed-in user's number; an e-mail without "@" is
 * refused under the field, and a new name is saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        // Creates the API holder only after the base URL is set, so its requests go to this test's
        // server.
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        StubSession.signInOnDevice(server, "791234567");
        HomeActivity activity = StubSession.startHome();
        // the side menu's header, as a signed-in user opens it
        activity.findViewById(R.id.iv_menu).performClick();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        assertEquals(View.VISIBLE, home.rlLogin.getVisibility());
        // The signed-in header is visible and the guest one is gone; the header view is what opens
        // the profile.
        assertEquals(View.GONE, home.rlGuestLogin.getVisibility()); // no "Login" for a signed-in user
        home.rlLogin.performClick();
        // Runs the posted fragment transaction, so the profile fragment can be found by its
        // class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProfileFragment.class.getSimpleName());

        // The number row is added asynchronously, so it is read only after exactly one child
        // exists.
        StubSession.waitFor(() -> profile.llNumber.getChildCount() == 1);
        assertTrue(((TextView) profile.llNumber.getChildAt(0)).getText().toString().contains("791234567"));
        assertEquals(View.VISIBLE, profile.tvCompleteProfile.getVisibility());

        // Opens edit mode; the idle that follows lets the edit fields appear before any text is
        // typed into them.
        profile.tvCompleteProfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profile.etName.setText("Sara Haddad");
        profile.etEmail.setText("sara.example.com");
        profile.btSave.performClick();
        // The error is set after the save click is handled, so the test waits for it before
        // comparing its text.
        StubSession.waitFor(() -> profile.tlEmail.getError() != null);
        assertEquals("Please enter a valid e-mail", profile.tlEmail.getError().toString());

        // An empty e-mail passes validation here, so the second save goes through with only the
        // name changed.
        profile.etEmail.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        profile.btSave.performClick();
        StubSession.waitFor(() -> "Sara Haddad".equals(profile.tvName.getText().toString()));
        assertEquals("Sara Haddad", profile.tvName.getText().toString());
        // A successful save hides the save button, and the shown name matches the typed one.
        assertEquals(View.GONE, profile.btSave.getVisibility());
        // Reads the profile back from the server, so the name check proves the server stored it
        // and not just the screen.
        List<UserModel> saved = StubSession.await(ApiHolder.getInstance().apiService.getProfileData()).getData();
        assertEquals("Sara Haddad", saved.get(0).getName());
    }
}
