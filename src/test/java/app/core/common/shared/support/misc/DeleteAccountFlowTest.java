/*
 * Drives the delete-account screens of a signed-in home against a stub server, once through the
 * feedback form and once through the confirmation dialog. Each test gets its own StubServer, since
 * JUnit builds a fresh instance per test method, and tearDown stops it. Both tests sign in before
 * starting home, then wait on the fragment home shows and assert it after the wait.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.kfc.jordan.R;
import com.sydevan.me.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The delete-account form keeps proceed off until feedback is given; written feedback turns it
 * on, and proceeding deletes the signed-in account on the server; home then shows the done screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountFlowTest {

    /**
     * One server per test instance, so tests share no server state.
     */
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
    public void feedbackEnablesProceedAndDeletes() throws Exception {
        // Signing in comes before startHome so the home that opens already has the account that
        // proceeding deletes.
        StubSession.signIn(server, "791234567");
        HomeActivity activity = StubSession.startHome();
        activity.openDeleteAccount();
        assertTrue(StubSession.shown(activity) instanceof DeleteAccountFeedbackFragment);

        // With the feedback field still empty, proceed starts disabled; setting text is what
        // enables it.
        assertFalse(activity.findViewById(R.id.btn_proceed).isEnabled());
        ((EditText) activity.findViewById(R.id.et_delete_feedback)).setText("Too many notifications");
        assertTrue(activity.findViewById(R.id.btn_proceed).isEnabled());

        activity.findViewById(R.id.btn_proceed).performClick();
        // waitFor returns even when its condition never holds (other tests call it with a constant
        // false just to let work settle), so the assertion after it is what fails the test.
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof DeleteAccountCompleteFragment);
        assertTrue(StubSession.shown(activity) instanceof DeleteAccountCompleteFragment);
    }

    /** The are-you-sure sheet's confirm deletes the account too; home then shows the done screen. */
    @Test
    public void confirmSheetDeletes() throws Exception {
        StubSession.signIn(server, "791234567");
        HomeActivity activity = StubSession.startHome();
        activity.handleAction(3);
        // The dialog is found by its class's simple name used as fragment tag, so the action must
        // have shown it under that tag.
        StubSession.shown(activity);
        ((DeleteAccountConfirmationDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DeleteAccountConfirmationDialog.class.getSimpleName())).binding.btnPositive.performClick();
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof DeleteAccountCompleteFragment);
        assertTrue(StubSession.shown(activity) instanceof DeleteAccountCompleteFragment);
    }
}
