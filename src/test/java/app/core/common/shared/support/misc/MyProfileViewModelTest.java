/*
 * Exercises MyProfileViewModel over a MyProfileRepository against a per-test StubServer, after
 * signing in through StubSession. Each step calls the view model and polls one of its LiveData
 * fields until it holds a value: profile after loading, otpEvent after saving a new e-mail,
 * failureEvents after a malformed one, loggedOut after logout.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The profile hub loads the signed-in user's profile, saves name and e-mail (a new e-mail gets
 * a verification code, a malformed one the server's refusal) and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileViewModelTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // The base URL comes from the started server, so the calls below reach it.
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsSavesProfileAndLogsOut() throws Exception {
        StubSession.signIn(server, "791234570");
        MyProfileViewModel viewModel = new MyProfileViewModel(new MyProfileRepository(AppComponent.getInstance()));

        viewModel.loadProfile();
        StubSession.waitFor(() -> viewModel.profile.getValue() != null);
        // The loaded profile's phone number is the one signed in.
        assertEquals("791234570", viewModel.profile.getValue().getPhnNo());

        // The new name and e-mail are set on profile, and an OTP id is sent back for the e-mail.
        viewModel.saveProfile("Lina Haddad", "lina@example.com");
        StubSession.waitFor(() -> viewModel.otpEvent.getValue() != null);
        assertEquals("Lina Haddad", viewModel.profile.getValue().getName());
        assertEquals("lina@example.com", viewModel.profile.getValue().getEmail());
        assertNotNull(viewModel.otpEvent.getValue().getData().getOtpid());

        // An e-mail without an @ is refused by the server, and its message reaches failureEvents.
        viewModel.saveProfile("Lina Haddad", "lina.example.com");
        StubSession.waitFor(() -> viewModel.failureEvents.getValue() != null);
        assertEquals("Please enter a valid e-mail", viewModel.failureEvents.getValue().getData().getMessage());

        viewModel.logout();
        // Logout sets loggedOut to true and clears the stored user from the preferences.
        StubSession.waitFor(() -> viewModel.loggedOut.getValue() != null);
        assertTrue(viewModel.loggedOut.getValue().getData());
        assertNull(PrefManager.getInstance().getUser());
    }
}
