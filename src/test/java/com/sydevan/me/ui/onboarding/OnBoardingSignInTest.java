/*
 * Tests the login screen's other routes, each from the same setUp. That setUp makes the StubServer
 * the base URL, awaits the config, sets the country, names the network types and builds
 * OnBoardingActivity with its login fragment already shown. Tests click a control and then wait on
 * one of three things: the fragment container (await), a fragment tag (awaitTag) or the
 * started-activity queue (awaitStarted). All three rest on waitFor, which pumps the main looper
 * while the stub answers from its own threads. Social sign-in is driven through the signInAs
 * methods of the GoogleSignIn and LoginManager stubs, and results are read back from PrefManager.
 */
package com.sydevan.me.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.BaseRepository;
import app.core.common.shared.support.misc.WebViewFragment;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.kfc.jordan.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The other ways through the login screen (OnBoardingActivity, started as the splash screen starts
 * it), each to its answer from the stub backend: the code by e-mail, Google and Facebook,
 * guest, another country, the language, the profile after a first login and the
 * terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingSignInTest {

    private final StubServer server = new StubServer();
    /**
     * Set in setUp for each test; it stays null if setUp fails before the activity is built, which
     * tearDown checks for.
     */
    private ActivityController<OnBoardingActivity> controller;
    private OnBoardingActivity activity;
    private OnBoardingFragment login;

    @Before
    public void setUp() throws Exception {
        // The stub's address is stored before ApiHolder.getInstance is first reached.
        PrefManager.getInstance().setBaseUrl(server.start());
        ApiHolder.getInstance();
        // What the start did before the login: the config loaded, the country chosen on the welcome screen.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // The login screen is built only once the config's country state is non-null.
        waitFor(() -> AppComponent.getInstance().countryState.getValue() != null);
        PrefManager.getInstance().setCountryName("JO");
        // Robolectric's networks have no type names; the social sign-in helper asks for WIFI or MOBILE by name.
        for (NetworkInfo n : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo())
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        // Building the activity here means every test starts on the login fragment with the config
        // and the country already in place.
        controller = Robolectric.buildActivity(OnBoardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class));
        activity = controller.setup().get();
        // The login fragment may be added after setup returns, so it is awaited in the container
        // rather than read at once.
        login = (OnBoardingFragment) await(f -> f instanceof OnBoardingFragment);
    }

    @After
    public void tearDown() {
        // close destroys the activity before the server it talks to stops.
        if (controller != null) controller.close();
        server.stop();
    }

    @Test
    public void emailCodeSignsInAndProfileIsCreated() throws Exception {
        // A nine-digit number sends the SMS code and opens the code screen, from which the e-mail
        // route branches.
        login.etMobileNumber.setText("791234568");
        login.btSelect.performClick();
        OTPVerificationFragment otp = (OTPVerificationFragment) await(f -> f instanceof OTPVerificationFragment);

        // No e-mail is known for a new number: the e-mail screen asks for one.
        otp.tvOtpEmail.performClick();
        EmailVerificationFragment byEmail = (EmailVerificationFragment) await(f -> f instanceof EmailVerificationFragment);
        byEmail.etEmail.setText("nour@example.com");
        byEmail.btSubmit.performClick();
        // The e-mail screen fills the container at this point, so the code screen found here is
        // the one opened for the address; fromEmail marks that route.
        otp = (OTPVerificationFragment) await(f -> f instanceof OTPVerificationFragment && f != byEmail);
        assertTrue(otp.fromEmail);
        // The code is looked up under the address it was sent to, not the number.
        enter(otp, server.lastOtp("nour@example.com"));

        // The new user fills in the profile; the number is verified by its own SMS code first.
        CreateProfileFragment profile = (CreateProfileFragment) await(f -> f instanceof CreateProfileFragment);
        // An address without an @ is refused by the click itself: the error is already set when
        // the click returns, so it is asserted without a wait.
        profile.etEmail.setText("nour-at-example.com");
        profile.etName.setText("Nour Haddad");
        profile.btnContinue.performClick();
        assertNotNull(profile.tlEmail.getError());
        profile.etEmail.setText("nour@example.com");
        profile.etMobileNumber.setText("791234568");
        profile.btnContinue.performClick();
        // Continue brings up a confirm dialog; the wait needs its R.id.btn_positive, and the
        // dialog is fetched again because getLatestDialog returns the last one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The container held the profile screen, so any code screen found now is the one for the
        // number.
        OTPVerificationFragment numberOtp = (OTPVerificationFragment) await(f -> f instanceof OTPVerificationFragment);
        enter(numberOtp, server.lastOtp("791234568"));

        // awaitStarted takes the next started intent off the queue; home only opens once the
        // number's code has been verified.
        Intent home = awaitStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The stored user holds what the profile form sent.
        UserModel user = PrefManager.getInstance().getUser();
        assertEquals("Nour Haddad", user.getName());
        assertEquals("791234568", user.getPhnNo());
    }

    @Test
    public void facebookAccountWithoutEmailIsAskedForTheProfile() throws Exception {
        // A null e-mail leaves the key out of the stub's Graph profile, so the app has no address
        // to sign in with.
        LoginManager.signInAs("fb-2002", "Omar Khalil", null);
        activity.findViewById(R.id.tv_facebook).performClick();
        // The stub LoginManager started an intent for a result; handing that same intent back as
        // the result gives the registered callback the account's userId.
        ShadowActivity.IntentForResult logIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(logIn.intent, Activity.RESULT_OK, logIn.intent);
        CreateProfileFragment profile = (CreateProfileFragment) await(f -> f instanceof CreateProfileFragment);
        // The flag records which route opened the profile screen; here it must be the social one.
        assertEquals("SOCIAL", profile.otpRequestFlag);
    }

    @Test
    public void googleAccountSignsIn() throws Exception {
        // Google gives the e-mail: the backend signs the user in and home opens.
        GoogleSignIn.signInAs("g-1001", "layla@example.com", "Layla Saleh");
        activity.findViewById(R.id.tv_google).performClick();
        // As with Facebook, the stub's sign-in intent is returned as its own result, carrying the
        // account chosen above.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        Intent home = awaitStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The stored e-mail is the Google account's, read after home has started.
        assertEquals("layla@example.com", PrefManager.getInstance().getUser().getEmail());
    }

    @Test
    public void guestGoesHome() throws Exception {
        // A phone starts the manifest's providers with the app, Firebase's among them; Robolectric leaves that to the test.
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "com.kfc.jordan.firebaseinitprovider");
        // Skipping needs no code: the stored user gets isGuest 1 and still counts as logged in.
        activity.findViewById(R.id.tv_skip_continue).performClick();
        Intent home = awaitStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, PrefManager.getInstance().getUser().getIsGuest());
        assertTrue(PrefManager.getInstance().isLoggedIn());
    }

    @Test
    public void anotherCountryIsChosenOnTheLoginScreen() throws Exception {
        // The country set in setUp shows as +962 before any change.
        assertEquals("+962", login.tvCountryCode.getText().toString());
        login.ivFlag.performClick();
        // Tapping the flag shows the country sheet as a dialog, fetched as the latest one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.rv_countries);
        // Robolectric does not lay out the sheet's grid on its own, so it is measured and laid out
        // by hand; without that it has no child rows to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1200);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Clicks the row named Bahrain among the laid-out children. With no match nothing is
        // selected, and the wait below then runs out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_country_name);
            if ("Bahrain".contentEquals(name.getText())) grid.getChildAt(i).performClick();
        }
        sheet.findViewById(R.id.btn_done).performClick();
        // The shown code changes after Done; it is asserted again after the wait because waitFor
        // does not fail by itself.
        waitFor(() -> "+973".contentEquals(login.tvCountryCode.getText()));
        assertEquals("+973", login.tvCountryCode.getText().toString());
        assertEquals("BH", PrefManager.getInstance().getCountryCode());
        // Changing country empties the number field.
        assertEquals("", login.etMobileNumber.getText().toString());
    }

    @Test
    public void arabicRestartsTheLoginInArabic() throws Exception {
        // Choosing Arabic stores the language and restarts this activity with CLEAR_TOP, so the
        // activities above it in the task are dropped.
        login.rbArabic.performClick();
        Intent restart = awaitStarted();
        assertEquals(OnBoardingActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Ar", PrefManager.getInstance().getAppLanguage());
    }

    @Test
    public void termsPageOpensAndCloses() throws Exception {
        activity.findViewById(R.id.tv_t_c).performClick();
        // The terms page is looked up by the tag named after its class.
        StaticPageFragment terms = (StaticPageFragment) awaitTag(StaticPageFragment.class.getSimpleName());
        // The page itself is loaded by a child WebViewFragment, which shows up after the terms
        // fragment.
        waitFor(() -> terms.getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName()) != null);
        WebView page = terms.getView().findViewById(R.id.webView);
        // The URL is the stub's base URL plus the terms path, so the page comes from the stub.
        assertEquals(server.baseUrl() + "user-service/terms-condition", shadowOf(page).getLastLoadedUrl());
        // Back removes the terms fragment; the wait is for its tag lookup to give null.
        terms.ivBack.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName()) == null);
        assertFalse(terms.isAdded());
    }

    /**
     * assertNotNull makes a missing code fail with a clear message instead of a
     * NullPointerException from substring.
     */
    private static void enter(OTPVerificationFragment otp, String code) {
        assertNotNull(code);
        otp.et1.setText(code.substring(0, 1));
        otp.et2.setText(code.substring(1, 2));
        otp.et3.setText(code.substring(2, 3));
        otp.et4.setText(code.substring(3, 4));
        otp.btVerify.performClick();
    }

    private interface FragmentCheck {
        boolean matches(Fragment fragment);
    }

    /**
     * Polls the fragment in R.id.fl_container, then reads and asserts it once more, because
     * waitFor ends silently when its rounds run out.
     */
    private Fragment await(FragmentCheck check) throws InterruptedException {
        waitFor(() -> check.matches(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue("screen shown: " + shown, check.matches(shown));
        return shown;
    }

    /**
     * The same pattern as await, but the fragment is looked up by tag instead of by the container.
     */
    private Fragment awaitTag(String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, shown);
        return shown;
    }

    /**
     * getNextStartedActivity takes each intent off the queue, so intents without a component are
     * dropped and polling goes on until one names a class; the one-slot array lets the lambda keep
     * that intent.
     */
    private Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertNotNull("no screen started", started[0]);
        return started[0];
    }

    /** Runs the main looper until the condition holds; the stub backend answers on its own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle and a 25 ms sleep, about five seconds, then one last idle; it
        // never fails on its own.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
