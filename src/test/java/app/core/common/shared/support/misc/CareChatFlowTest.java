/*
 * Checks that home's care-chat button opens a web page from the stub server carrying the signed-in
 * user's credentials. setUp points the app at a StubServer, fixes country JO and language En, and
 * reloads the configuration until it reports the care chat as enabled. The test signs in through
 * the OTP API, opens home, taps the button and inspects the WebView of the SupportWebViewFragment
 * hosted by the new page. tearDown removes the flag and the token so later tests start without
 * them.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import stubs.server.StubServer;

/**
 * With the care chat offered by the configuration, its side-menu button opens the chat page on the address the chat
 * service gives the signed-in user, requested with the user's token, language and country.
 */
@RunWith(RobolectricTestRunner.class)
public class CareChatFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        // ApiHolder is obtained only after the base URL is set, and before anything calls the API.
        ApiHolder.getInstance();
        // the configuration as fetched at start: it offers the care chat
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // resetConfig answers asynchronously; waiting on the flag ensures the button's visibility
        // is decided with that configuration in place.
        StubSession.waitFor(() -> prefs.isCustomerCareEnabled(false));
    }

    @After
    public void tearDown() {
        // The flag is removed with commit rather than apply, so it is gone before the next test
        // reads the preferences.
        PrefManager.getInstance().preferences.edit().remove(PrefManager.KEY_CUSTOMER_CARE_ENABLED).commit();
        PrefManager.getInstance().setAccessToken("");
        server.stop();
    }

    /** Signs in as the OTP screen does: the session token of the answer is kept in the preferences. */
    private void signInOnDevice(String phone) throws Exception {
        ApiHolder api = ApiHolder.getInstance();
        String otpId = StubSession.await(api.apiService.sendOTP(
                new OTPRequestModel(phone, "+962", "JO", "PHONE", "OTP", ""))).getData().getOtpid();
        // execute runs the verify synchronously, which is enough here because only the response
        // headers are needed, not the app's callback.
        retrofit2.Response<BaseResponse<UserModel>> verified = api.apiService.verifyOtp(
                new OTPVerificationRequestModel(server.lastOtp(phone), 0, "JO", 0, otpId, "OTP")).execute();
        // The session token is taken from the accessToken response header, not from the body.
        PrefManager.getInstance().setAccessToken(verified.headers().get("accessToken"));
    }

    @Test
    public void sideMenuButtonOpensTheChatWithTheUsersDetails() throws Exception {
        signInOnDevice("791234570");
        HomeActivity activity = StubSession.startHome();
        HomeFragment home = (HomeFragment) StubSession.shown(activity);
        assertEquals(View.VISIBLE, home.ivKfcCr.getVisibility());

        home.ivKfcCr.performClick();
        // The click replaces the shown fragment; waiting until home is no longer shown lets the
        // next lookup find the chat page.
        StubSession.waitFor(() -> StubSession.shown(activity) != home);
        Fragment page = StubSession.shown(activity);
        // The loader is a child fragment; executing the pending transactions makes it findable by
        // its tag at once.
        page.getChildFragmentManager().executePendingTransactions();
        SupportWebViewFragment loader = (SupportWebViewFragment) page.getChildFragmentManager()
                .findFragmentByTag(SupportWebViewFragment.class.getSimpleName());
        ShadowWebView web = shadowOf(loader.binding.webView);

        // Only the start of the address is checked: the stub's base URL followed by the web/chat
        // path with a session query. The session value itself is not checked.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.baseUrl() + "web/chat?session="));
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // The Authorization header must be the stored token with the Bearer prefix, so it has to
        // match the value signInOnDevice saved.
        assertEquals("Bearer " + PrefManager.getInstance().getAccessToken(), headers.get("Authorization"));
        assertEquals("En", headers.get("language"));
        assertEquals("JO", headers.get("country"));
    }
}
