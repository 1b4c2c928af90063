/*
 * Turns a Google account into a SocialLoginRequest for the LoginListener; the SocialLoginHelper is
 * only stored.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.torlevex.sociallogin.model.SocialLoginRequest;

/**
 * The Google sign-in result: the chosen account is handed on as a sign-in request of type
 * "GOOGLE"; no account is handed on as an error.
 */
public class GoogleLoginCallback {

    public final LoginListener listener;
    public final SocialLoginHelper helper;

    public GoogleLoginCallback(LoginListener listener, SocialLoginHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    public void onSuccess(GoogleSignInAccount account) {
        SocialLoginRequest loginRequest = new SocialLoginRequest();
        // account must be non-null. E-mail, display name and id are copied exactly as the account
        // returns them.
        loginRequest.email = account.getEmail();
        loginRequest.name = account.getDisplayName();
        loginRequest.socialId = account.getId();
        loginRequest.socialType = "GOOGLE";
        listener.onSuccess(loginRequest);
    }

    public void onFailure() {
        // A failure reports code 3 with an empty message and passes on no detail from the sign-in
        // attempt.
        listener.onError(3, "");
    }
}
