package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Log-in by phone against the stub backend: send-otp makes a code, verify-otp refuses a wrong one
 * and accepts the sent one, and the session it opens reads the profile.
 */
public class StubServerOtpTest {

    private final StubServer server = new StubServer();
    private String base;
    private String accessToken;

    @Before
    public void setUp() throws Exception {
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentCodeVerifiesAndWrongCodeIsRefused() throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("phnNo", "791234567");
        send.addProperty("cCode", "962");
        JsonObject sent = call("POST", "user-service/v5/login/send-otp", send, 200);
        String otpId = sent.getAsJsonObject("data").get("otpid").getAsString();
        String code = server.lastOtp("791234567");
        assertNotNull(code);

        JsonObject verify = new JsonObject();
        verify.addProperty("otpId", otpId);
        verify.addProperty("otp", code.equals("0000") ? "1111" : "0000");
        verify.addProperty("country", "JO");
        JsonObject refused = call("POST", "user-service/v5/login/verify-otp", verify, 400);
        assertEquals(400, refused.get("statusCode").getAsInt());

        verify.addProperty("otp", code);
        JsonObject user = call("POST", "user-service/v5/login/verify-otp", verify, 200).getAsJsonObject("data");
        assertEquals("791234567", user.get("phnNo").getAsString());
        assertEquals(0, user.get("profileStep").getAsInt());
        assertNotNull(accessToken);

        JsonObject profile = call("GET", "user-service/v5/profile", null, 200);
        assertEquals("791234567", profile.getAsJsonArray("data").get(0).getAsJsonObject().get("phnNo").getAsString());

        // a code is good once
        JsonObject again = call("POST", "user-service/v5/login/verify-otp", verify, 400);
        assertNotEquals(200, again.get("statusCode").getAsInt());
    }

    private JsonObject call(String method, String path, JsonObject body, int expectedCode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (accessToken != null) c.setRequestProperty("accessToken", accessToken);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(expectedCode, c.getResponseCode());
        if (c.getHeaderField("accessToken") != null) accessToken = c.getHeaderField("accessToken");
        try (InputStream in = expectedCode < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
