// Stand-in for com.facebook.GraphRequest of facebook-core, which asks graph.facebook.com: the "me" request
// answers with the profile of the account that logged in (LoginManager.signInAs), on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    /** The logged-in account's profile (id, name, email). */
    public static JSONObject me;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public final AccessToken accessToken;
    public final GraphJSONObjectCallback callback;
    public Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Unlike facebook-core's executeAsync, no network request is made and the callback always
        // gets a null GraphResponse.
        JSONObject profile = me != null && accessToken != null && accessToken.getUserId().equals(me.optString("id")) ? me : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(profile, null));
    }
}
