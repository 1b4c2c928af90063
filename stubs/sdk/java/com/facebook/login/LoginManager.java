// Stand-in for com.facebook.login.LoginManager of facebook-login, whose log-in runs in the Facebook app or
// a browser: the log-in screen's answer is the account a caller chose with signInAs (none: the user
// cancels); it reaches the registered callback through the screen's CallbackManager, as on a phone.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {

    /** The request code of the log-in screen (CallbackManagerImpl.RequestCodeOffset.Login). */
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final Companion Companion = new Companion();
    private static final LoginManager INSTANCE = new LoginManager();

    /** The account the next log-in hands back (id, name, email); null when the user cancels. */
    static JSONObject account;

    public static final class Companion {
        public LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Says which Facebook account the user logs in with; its profile is what the Graph "me" request reads. */
    public static void signInAs(String id, String name, String email) {
        try {
            account = new JSONObject().put("id", id).put("name", name);
            if (email != null) account.put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        GraphRequest.me = account;
    }

    /**
     * The body is empty, while facebook-login's logOut clears the current access token and
     * profile.
     */
    public void logOut() {
    }

    public final void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        if (account != null) {
            intent.putExtra("userId", account.optString("id"));
            intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        }
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public final void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("userId")) {
                ArrayList<String> granted = data.getStringArrayListExtra("permissions");
                AccessToken token = new AccessToken("local-token-" + data.getStringExtra("userId"), "local-app",
                        data.getStringExtra("userId"), granted, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                        null, null, null);
                // Unlike facebook-login, the new token is not made the current access token before
                // onSuccess is called.
                callback.onSuccess(new LoginResult(token, new HashSet<>(granted), new HashSet<>()));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }
}
