/*
 * Turns a Facebook login into a SocialLoginRequest, or an error code, for the login listener. A
 * successful login starts an asynchronous Graph "me" request, and the listener hears nothing until
 * that request replies. A cancel reports code 2; any failure, including a missing profile, reports
 * code 3.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.torlevex.sociallogin.model.SocialLoginRequest;

/**
 * The Facebook login result: on success the profile (id, name, e-mail) is read from the Graph API
 * and handed on as a sign-in request of type "FB"; a cancel or an error is handed on as an error.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final LoginListener listener;

    public FacebookLoginCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            // A null profile object means the Graph call failed; the listener gets its error
            // message, or an empty string when there is none.
            if (object == null) {
                listener.onError(3, response != null && response.getError() != null
                        ? response.getError().getErrorMessage() : "");
                return;
            }
            SocialLoginRequest loginRequest = new SocialLoginRequest();
            loginRequest.socialId = object.optString("id");
            loginRequest.name = object.optString("name");
            loginRequest.email = object.optString("email");
            loginRequest.socialType = "FB";
            listener.onSuccess(loginRequest);
        });
        Bundle parameters = new Bundle();
        // Only these three fields are requested; optString yields an empty string for any field
        // that is absent, such as an email the token cannot read.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        listener.onError(2, "");
    }

    @Override
    public void onError(FacebookException error) {
        listener.onError(3, error.getMessage());
    }
}
