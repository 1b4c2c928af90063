/*
 * A callback for a social sign-in: onSuccess carries a SocialLoginRequest, and onError carries a
 * numeric code and a message.
 */
package app.core.common.shared.support.misc;

import com.torlevex.sociallogin.model.SocialLoginRequest;

/**
 * Told the end of a social sign-in: the account as a sign-in request for the backend, or an error
 * (code 1 with an empty message when no WIFI or MOBILE network is connected).
 */
public interface LoginListener {
    void onSuccess(SocialLoginRequest request);

    /**
     * The message may be empty, as in the no-network case.
     */
    void onError(int code, String message);
}
