/*
 * Runs the add-number flow under Robolectric against a StubServer. setUp points the app at the
 * server before the API client is made. The test then signs in through the API, applies the
 * config, and drives the profile, add-number and OTP screens through their views. It idles the
 * main looper or polls with StubSession.waitFor wherever work is posted or asynchronous.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A user of another country adds a Jordan number from the profile: a number of the wrong length
 * is refused under the field; a right one gets a code, the code screen takes it, and the profile
 * then shows the added number.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNumberFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        // The url, country and language are stored before ApiHolder.getInstance is first called,
        // so the instance it makes is created after the stub's url is in the preferences.
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        ApiHolder.getInstance();
    }

    @After
    public void tearDown() {
        // Stops the stub server after each test, so the next setUp starts a fresh one.
        server.stop();
    }

    @Test
    public void addsANumberWithItsCode() throws Exception {
        ApiHolder api = ApiHolder.getInstance();
        // signed in with a number of the Emirates: the profile has no Jordan number yet
        String otpId = StubSession.await(api.apiService.sendOTP(
                new OTPRequestModel("501234567", "+971", "AE", "PHONE", "OTP", ""))).getData().getOtpid();
        // server.lastOtp reads the code the stub issued for that number, so no real message is
        // needed.
        StubSession.await(api.apiService.verifyOtp(
                new OTPVerificationRequestModel(server.lastOtp("501234567"), 0, "AE", 0, otpId, "OTP")));
        ConfigModel config = StubSession.await(api.apiService.hitConfigAPI()).getData();
        AppComponent.getInstance().applyConfig(config, "En", true);
        // Idling the main looper runs the work that applyConfig posted, before any screen opens.
        shadowOf(Looper.getMainLooper()).idle();

        HomeActivity activity = StubSession.startHome();
        activity.openProfile();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProfileFragment.class.getSimpleName());
        // One row means the signed-in number is listed, and the add link is tapped only after
        // that.
        StubSession.waitFor(() -> profile.llNumber.getChildCount() == 1);
        profile.tvAddNewNumber.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AddNumberFragment addNumber = (AddNumberFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AddNumberFragment.class.getSimpleName());
        assertEquals("JO", addNumber.selectedCountry.getCountry());
        assertEquals("+962", addNumber.tvCountryCode.getText().toString());

        // Four digits are refused straight away: the error is already set when performClick
        // returns, with no waiting.
        addNumber.etMobileNumber.setText("7912");
        addNumber.btSelect.performClick();
        assertNotNull(addNumber.tlMobileNumber.getError());

        // Nine digits after +962 pass the check, and the looper is idled so the text change
        // settles before the click.
        addNumber.etMobileNumber.setText("791234568");
        shadowOf(Looper.getMainLooper()).idle();
        addNumber.btSelect.performClick();
        StubSession.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(OTPVerificationFragment.class.getSimpleName()) != null);
        OTPVerificationFragment otp = (OTPVerificationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OTPVerificationFragment.class.getSimpleName());
        assertNotNull(otp);
        shadowOf(Looper.getMainLooper()).idle();

        otp.fillOtp(server.lastOtp("791234568"));
        // The wait ends only when the code screen has gone, the profile has a view again, and its
        // single row shows the new number. The asserts below then repeat the last checks.
        StubSession.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(OTPVerificationFragment.class.getSimpleName()) == null
                && profile.getView() != null && profile.llNumber.getChildCount() == 1
                && ((TextView) profile.llNumber.getChildAt(0)).getText().toString().contains("791234568"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(OTPVerificationFragment.class.getSimpleName()));
        assertTrue(((TextView) profile.llNumber.getChildAt(0)).getText().toString().contains("791234568"));
    }
}
