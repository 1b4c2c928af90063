package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * P12: the delete-account form keeps proceed off until feedback is given; written feedback turns it
 * on, and proceeding deletes the signed-in account on the server and reports it to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountFlowTest {

    /** Hosts the form as the home screen does: one container, the DeleteAccountHost calls. */
    public static class Host extends BaseActivity2 implements DeleteAccountHost {
        boolean deleted;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new DeleteAccountFeedbackFragment()).commitNow();
        }

        @Override public void showLoading(boolean show) { }
        @Override public void showProgress(boolean show) { }
        @Override public void handleAction(int action) { }
        @Override public void onAccountDeleted() { deleted = true; }
        @Override public void onExitClicked() { }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackEnablesProceedAndDeletes() throws Exception {
        StubSession.signIn(server, "791234567");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.findViewById(R.id.btn_proceed).isEnabled());
        ((EditText) activity.findViewById(R.id.et_delete_feedback)).setText("Too many notifications");
        assertTrue(activity.findViewById(R.id.btn_proceed).isEnabled());

        activity.findViewById(R.id.btn_proceed).performClick();
        StubSession.waitFor(() -> activity.deleted);
        assertTrue(activity.deleted);
    }
}
