/*
 * Walks one new user through phone sign-in on OnBoardingActivity against a StubServer that each
 * test starts and whose address is stored as the base URL before ApiHolder.getInstance is reached.
 * Screens are reached with await, which polls the fragment in R.id.fl_container through waitFor.
 * waitFor pumps the main looper while the stub answers from its own threads. Codes are read back
 * from the server with lastOtp and typed one character per box. The login state checked at the end
 * lives in PrefManager, a singleton that outlives single tests.
 */
package com.sydevan.me.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;

import com.google.android.gms.auth.api.credentials.Credential;
import com.kfc.jordan.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Sign-in by phone. The login screen, started as the splash screen starts it, sends the number
 * (send-otp; a number of the wrong length is refused first), the code screen takes the code the
 * backend sent (verify-otp), the session is kept and a new user goes on to create the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingOtpLoginTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own stub, started
     * in setUp and stopped in tearDown.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start returns the address the stub serves on, and it is stored before
        // ApiHolder.getInstance is first called.
        PrefManager.getInstance().setBaseUrl(server.start());
        ApiHolder.getInstance();
        // A new user: nobody signed in on the device (the preferences outlive earlier tests).
        PrefManager.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        // Stopping the stub keeps it from serving into the next test.
        server.stop();
    }

    @Test
    public void phoneCodeFromServerSignsIn() throws Exception {
        // What the start did before the login: the config loaded, the country chosen on the welcome screen.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // resetConfig answers asynchronously, and a null country state means the config has not
        // arrived yet, so the login screen is only opened after this wait.
        waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
        PrefManager.getInstance().setCountryName("JO");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class);
        // try-with-resources closes the controller, which tears the activity down, even when an
        // assertion fails.
        try (ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class, intent)) {
            // setup drives create, start, post-create, resume and visible, so the first screen can
            // be awaited right away.
            OnBoardingActivity activity = controller.setup().get();
            OnBoardingFragment login = (OnBoardingFragment) await(activity, f -> f instanceof OnBoardingFragment);

            // A four-digit number is refused before any request: the click leaves the login screen
            // in place and puts PrefManager's invalid-number text on the field's layout. That
            // error is polled for, in case it is set after the click returns.
            login.etMobileNumber.setText("7912");
            login.btSelect.performClick();
            waitFor(() -> login.tlPhoneNumber.getError() != null);
            assertEquals(PrefManager.getInstance().getInvalidPhoneText(), String.valueOf(login.tlPhoneNumber.getError()));

            // The number hint picker (a tap on the field): the picked number comes without the country's code.
            shadowOf(Looper.getMainLooper()).idle();
            login.etMobileNumber.performClick();
            // The tap asks for the hint through an IntentSender, which Robolectric records; the
            // result below must come back under this same request code.
            assertEquals(27, shadowOf(activity).getLastIntentSenderRequest().requestCode);
            // The credential carries the full international number; the field keeps only what
            // follows the shown country code, so +962791234567 leaves 791234567.
            shadowOf(activity).callOnActivityResult(27, Activity.RESULT_OK,
                    new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+962791234567").build()));
            assertEquals("791234567", login.etMobileNumber.getText().toString());
            shadowOf(activity).clearNextStartedActivities(); // the picker's own start
            shadowOf(Looper.getMainLooper()).idle();
            // The nine-digit number passes the length check, so this click sends the code request
            // and the code screen replaces the login screen.
            login.btSelect.performClick();
            OTPVerificationFragment otp = (OTPVerificationFragment) await(activity, f -> f instanceof OTPVerificationFragment);
            // while the countdown runs, the e-mail-code link (offered once it has run out) does not show
            assertEquals(View.GONE, otp.tvOtpEmail.getVisibility());

            // lastOtp gives the newest code the stub issued for that number, or null when none was
            // sent, hence the check before the code is split.
            String code = server.lastOtp("791234567");
            assertNotNull(code);
            // The code is typed one character per box; substring throws on a code shorter than
            // four characters.
            otp.et1.setText(code.substring(0, 1));
            otp.et2.setText(code.substring(1, 2));
            otp.et3.setText(code.substring(2, 3));
            otp.et4.setText(code.substring(3, 4));
            otp.btVerify.performClick();

            // A number the backend has not seen: the session is kept and the profile is asked for next.
            CreateProfileFragment profile = (CreateProfileFragment) await(activity, f -> f instanceof CreateProfileFragment);
            // The profile screen only follows a successful verify-otp, so the stored session is
            // checked as soon as it shows.
            assertTrue(PrefManager.getInstance().isLoggedIn());

            // The profile with a second number, verified by its own code; then home opens.
            profile.etName.setText("Rami Saleh");
            profile.etEmail.setText("rami@example.com");
            profile.etMobileNumber.setText("791234569");
            profile.btnContinue.performClick();
            // The wait needs both a dialog and its R.id.btn_positive, and the dialog is fetched
            // again afterwards because getLatestDialog returns whichever dialog was shown last.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            // f != otp rules out the first code screen, so the wait only ends when a new
            // OTPVerificationFragment, for the second number, fills the container.
            OTPVerificationFragment numberOtp = (OTPVerificationFragment) await(activity, f -> f instanceof OTPVerificationFragment && f != otp);
            code = server.lastOtp("791234569");
            numberOtp.et1.setText(code.substring(0, 1));
            numberOtp.et2.setText(code.substring(1, 2));
            numberOtp.et3.setText(code.substring(2, 3));
            numberOtp.et4.setText(code.substring(3, 4));
            numberOtp.btVerify.performClick();
            // Home opens as a new activity, not a fragment, so the wait is on the started-activity
            // queue; peek leaves the intent there for getNextStartedActivity below.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Lets the helper take a lambda over the shown fragment, which is null while the container is
     * empty.
     */
    private interface FragmentCheck {
        boolean matches(Fragment fragment);
    }

    /**
     * waitFor gives up silently after its rounds, so the fragment is read once more and asserted,
     * and the message names whatever is shown instead.
     */
    private static Fragment await(OnBoardingActivity activity, FragmentCheck check) throws InterruptedException {
        waitFor(() -> check.matches(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue("screen shown: " + shown, check.matches(shown));
        return shown;
    }

    /** Runs the main looper until the condition holds; the stub backend answers on its own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle and a 25 ms sleep, about five seconds. The loop never fails
        // on its own, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The final idle runs what the last answer posted, even when the condition held before the
        // first round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
