/*
 * A Callable that refreshes push tokens for a PushService. It first asks each token provider to
 * request a token. It then reads the current token for each push type and hands it to updateToken
 * with true. Each provider and each type is tried separately, so a failure is logged and the loop
 * moves on to the next one. call always returns null.
 */
package app.core.common.shared.support.misc;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.pushnotification.PushConstants;

import java.util.concurrent.Callable;

public class PushTokenRefreshTask implements Callable {

    public final PushService service;

    public PushTokenRefreshTask(PushService service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        for (TokenProvider2 tokenProvider : service.tokenProviders) {
            try {
                tokenProvider.requestToken();
            } catch (Throwable t) {
                CleverTapInstanceConfig config = service.config;
                // The failure is reported with the provider and the throwable, and the next
                // provider is still asked.
                config.p.o(config.a("PushProvider"), "Token Refresh error " + tokenProvider, t);
            }
        }
        for (PushConstants.PushType type : service.pushTypes) {
            try {
                // Runs only after every provider was asked, so each type's token is read after the
                // refresh requests.
                String token = service.getToken(type);
                service.updateToken(token, true, type);
            } catch (Throwable t) {
                CleverTapInstanceConfig config = service.config;
                config.p.o(config.a("PushProvider"), "Token Refresh error " + type, t);
            }
        }
        return null;
    }
}
