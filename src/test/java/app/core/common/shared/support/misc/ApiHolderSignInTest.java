/*
 * Runs the phone OTP sign-in through ApiHolder's Retrofit service against a StubServer started for
 * each test. The calls are send-otp, then a verify with a wrong code, then a verify with the code
 * the stub recorded. await enqueues each call with the app's NetworkCallback and pumps
 * Robolectric's main looper until the Result arrives. The three calls therefore run strictly in
 * order, and each can use the otp id from the previous answer.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import stubs.server.StubServer;

/**
 * The phone sign-in as the app's API client makes it against the stub backend: send-otp answers the
 * code's id, a wrong code comes back as the server's failure message, and the sent code signs the
 * user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHolderSignInTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // start returns the stub's base URL, which is stored before the test first asks for
        // ApiHolder.
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        // Stopping the stub after every test lets the next test start a fresh one.
        server.stop();
    }

    @Test
    public void wrongCodeFailsWithServerMessageAndSentCodeSignsIn() throws Exception {
        ApiHolder api = ApiHolder.getInstance();

        Result<OtpResponseData> sent = await(api.apiService.sendOTP(
                new OTPRequestModel("791234567", "+962", "JO", "PHONE", "OTP", "")));
        assertTrue(sent.isSuccessful());
        assertEquals("A code was sent to your phone", sent.getMsg());
        String otpId = sent.getData().getOtpid();
        // The code is read back from the stub, because the test has no other way to learn what was
        // sent.
        String code = server.lastOtp("791234567");

        // The wrong code always differs from the real one: "1111" when the sent code is "0000",
        // otherwise "0000".
        Result<UserModel> refused = await(api.apiService.verifyOtp(new OTPVerificationRequestModel(
                code.equals("0000") ? "1111" : "0000", 0, "JO", 0, otpId, "OTP")));
        assertFalse(refused.isSuccessful());
        // A refused verify is not successful, and its failure response carries the HTTP status and
        // the server's message.
        assertEquals(400, refused.getFailureResponse().getCode());
        assertEquals("The code you entered is incorrect", refused.getFailureResponse().getMessage());

        Result<UserModel> signedIn = await(api.apiService.verifyOtp(
                new OTPVerificationRequestModel(code, 0, "JO", 0, otpId, "OTP")));
        assertTrue(signedIn.isSuccessful());
        assertEquals("791234567", signedIn.getData().getPhnNo());
        assertEquals(0, signedIn.getData().getIsGuest());
    }

    /** Enqueues the call as the app does and waits for its callback on the main thread. */
    private static <T> Result<T> await(Call<com.sydevan.me.data.model.BaseResponse<T>> call) throws InterruptedException {
        // The AtomicReference carries the answer from the callback to the polling loop below.
        AtomicReference<Result<T>> result = new AtomicReference<>();
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onResponse(Result<T> r) {
                result.set(r);
            }
        });
        // Waits at most ten seconds, idling the paused main looper so the queued callback can run
        // and sleeping 10 ms between rounds. On timeout it returns null, and the caller fails at
        // its next use of the result.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
